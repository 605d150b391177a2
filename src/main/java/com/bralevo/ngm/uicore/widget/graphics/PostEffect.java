/*
 * Renders an effect over the area a widget occupies. paint queues a Task on the target. When the
 * task runs it clears an offscreen cache sized to the widget and clips the widget's rectangle to
 * the target. It then hands the target, the cache and that rectangle to the configured G2DEffect
 * and draws the cache image back. An optional pivot, resolved against the widget size, shifts the
 * cache transform and the source offset; the cache and a scratch point are kept between paints and
 * reused.
 */
package com.bralevo.ngm.uicore.widget.graphics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.DrawTask;
import com.bralevo.ngm.uicore.graphic.common.RenderMode;
import com.bralevo.ngm.uicore.graphic.effects.G2DEffect;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.parents.Region;

public class PostEffect extends Region {

    /**
     * Config keys read by setup; pivot values default to pixels when no unit is given.
     */
    public interface CFG extends Region.CFG {
        String EFFECT = "effect";
        String PIVOT_X = "pivot.x";
        String PIVOT_Y = "pivot.y";
    }

    /**
     * Draw step queued by paint; on each run it reads the enclosing widget's size, pivot, effect
     * and cache.
     */
    public class Task implements DrawTask {

        @Override
        public void paint(G2D g2d) {
            G2D cache = getCache();
            // The cache transform is reset on each run so pivot translations do not build up
            // across frames.
            Transform2D transform = cache.getTransform().setIdentity();
            cache.clear();
            // Widget origin in target coordinates; the part outside the target is clipped off
            g2d.getTransform().transform(0, 0, tmp);
            float xo = tmp.x();
            float yo = tmp.y();
            float x = Math.max(0, xo);
            float y = Math.max(0, yo);
            // Width and height are cut to what fits between the clamped origin and the target's
            // far edges.
            float w = Math.min(width(), g2d.width() - x);
            float h = Math.min(height(), g2d.height() - y);

            float px = pivotX(), py = pivotY();
            // The source offset starts at minus the pivot.
            float ox = px == 0 ? 0 : -px, oy = py == 0 ? 0 : -py;
            if (xo < 0) {
                w += xo;
                // When the widget starts left of the target, the overhang is taken off the width
                // and the offset shifts by it, capped at 0: xo -30 with pivot 50 gives ox -20 and
                // width 70 for a 100-wide widget.
                ox = Math.min(0, -px - xo);
            }
            if (yo < 0) {
                h += yo;
                oy = Math.min(0, -py - yo);
            }
            if (px != 0 || py != 0) {
                transform.translate(px, py);
            }
            // Passes the source offset with the clipped size, then the clamped target position
            // with the same size.
            getEffect().applyEffect(g2d, cache, ox, oy, w, h, x, y, w, h);
            g2d.drawImage(cache.getImage());
        }

        @Override
        public boolean equals(Object o) {
            // Identity equality, so no two task instances are ever equal.
            return this == o;
        }
    }
    private G2DEffect effect;
    private G2D cache;
    /**
     * Render mode used only when the cache is first created.
     */
    private RenderMode ctxType = RenderMode.AUTO;
    private DrawTask task = new Task();
    private UnitValue pivotX;
    private UnitValue pivotY;
    /**
     * Scratch point reused by every Task.paint run rather than allocated each time.
     */
    private IPoint2D tmp = new Point2D();

    public PostEffect() {
    }

    public PostEffect(G2DEffect effect) {
        this.effect = effect;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.PIVOT_X)) {
            setPivotX(UnitValue.parse(cfg.getString(CFG.PIVOT_X), Unit.PX));
        }
        if (cfg.contains(CFG.PIVOT_Y)) {
            setPivotY(UnitValue.parse(cfg.getString(CFG.PIVOT_Y), Unit.PX));
        }
        if (cfg.contains(CFG.EFFECT)) {
            setEffect(G2D.createAndSetupEffect(JMM.toObject(cfg.get(CFG.EFFECT))));
        }
    }

    public void setEffect(G2DEffect effect) {
        this.effect = effect;
    }

    public G2DEffect getEffect() {
        return effect;
    }

    /**
     * Creates the cache on first use, resizes it on any size change and otherwise returns the same
     * instance.
     */
    protected G2D getCache(int w, int h) {
        if (cache == null) {
            cache = G2D.createCache(ctxType, w, h);
        } else if (cache.width() != w || cache.height() != h) {
            cache.resize(w, h);
        }
        return cache;
    }

    protected G2D getCache() {
        // Sizes are truncated to int, so a 99.6-wide widget gets a 99-pixel cache.
        return getCache((int) width(), (int) height());
    }

    public void setPivot(Pos pivot) {
        setPivotX(pivot.getHpos().asUnitValue());
        setPivotY(pivot.getVpos().asUnitValue());
    }

    public UnitValue getPivotX() {
        return pivotX;
    }

    public void setPivotX(UnitValue pivotX) {
        this.pivotX = pivotX;
    }

    public float pivotX() {
        UnitValue pivot = getPivotX();
        // No pivot means 0; otherwise the unit value is resolved against the widget width.
        return pivot == null ? 0 : pivot.pixels(width());
    }

    public UnitValue getPivotY() {
        return pivotY;
    }

    public void setPivotY(UnitValue pivotY) {
        this.pivotY = pivotY;
    }

    public float pivotY() {
        UnitValue pivot = getPivotY();
        return pivot == null ? 0 : pivot.pixels(height());
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        // The effect task is queued after the base painting.
        g2d.draw(task);
    }
}
