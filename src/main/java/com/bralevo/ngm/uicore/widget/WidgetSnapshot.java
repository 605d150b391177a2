/*
 * Renders a widget into one reusable offscreen G2D and returns it. The bounds' top-left corner is
 * shifted to the origin so the whole widget fits the image. The same context is resized in place
 * across calls instead of being recreated.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.utils.MathUtils;

public class WidgetSnapshot {

    private Bounds bounds = new Bounds(0,0);
    private G2D cache;

    public G2D take(Widget widget) {
        Bounds bounds = widget.getGraphicBounds(Widget.GBType.ACTUAL);
        return take(widget, bounds);
    }

    public G2D take(Widget widget, Bounds b) {
        int w = MathUtils.iceil(b.width());
        int h = MathUtils.iceil(b.height());
        if(w <= 0 || h <= 0) {
            // Empty bounds skip rendering and return the previous snapshot unchanged, which is
            // null before the first successful take.
            return cache;
        } else {
            cache = cacheG2D(w, h);
            bounds = b;
            G2D g2d = cache;
            g2d.start();
            g2d.save();
            // Shifting by the negated min corner makes the bounds' top-left land at pixel 0,0; the
            // offset is rounded when the widget snaps to pixels.
            g2d.getTransform().translate(snapPos(widget, -b.minX()), snapPos(widget, -b.minY()));
            Stats.isActive();
            // Goes through the public `repaint`, so the widget's cache and debug rules apply
            // inside the snapshot too.
            widget.repaint(g2d);
            g2d.restore();
            g2d.finish();
            return cache;
        }
    }

    protected float snapPos(Widget w, float val) {
        return w.isSnapToPixel() ? MathUtils.round(val) : val;
    }

    protected G2D cacheG2D(int width, int height) {
        if(cache == null) {
            return cache = G2D.createCache(width, height);
        } else {
            return cache.resize(width, height);
        }
    }
}
