/*
 * Static helpers for widgets. They render a slice into an off-screen cache sized to a view,
 * measure the straight-line distance between two points, build pixel unit values, and show a
 * widget at full or zero opacity.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;

public final class UiUtils {

    public static final float OPAQUE = 1F;
    public static final float TRANSPARENT = 0F;

    private UiUtils() {
    }

    public static Slice getNoBorderSlice(Slice mask, Widget view) {
        return getNoBorderSlice(mask, view.width(), view.height());
    }

    /**
     * Scales background image on canvas to the view size.
     *
     * @param width  - view width
     * @param height - view height
     */
    public static Slice getNoBorderSlice(Slice mask, float width, float height) {
        // Sizes are truncated and clamped to at least 1, so a width of 0 or 0.7 still yields a
        // 1-pixel cache, and 120.9 yields 120.
        int swidth = Math.max((int) width, 1);
        int sheight = Math.max((int) height, 1);
        G2D g = G2D.createCache(swidth, sheight);
        g.drawSlice(mask, swidth, sheight);
        return new Slice(g.getImage(), 0, 0, swidth, sheight);
    }

    public static double getDistance(IPoint2D point1, IPoint2D point2) {
        // Euclidean distance, for example (0,0) to (3,4) gives 5.
        return Math.sqrt(Math.pow(point1.x() - point2.x(), 2) + Math.pow(point1.y() - point2.y(), 2));
    }

    public static UnitValue px(float val) {
        return new UnitValue(val, Unit.PX);
    }

    public static void makeOpaque(Widget widget) {
        widget.setVisible(true);
        widget.setOpacity(OPAQUE);
    }

    /**
     * Visibility is forced on here too, so the widget ends up visible at opacity 0 rather than
     * hidden.
     */
    public static void makeTransparent(Widget widget) {
        widget.setVisible(true);
        widget.setOpacity(TRANSPARENT);
    }
}
