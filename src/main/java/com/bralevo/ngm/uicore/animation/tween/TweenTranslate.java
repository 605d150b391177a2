/*
 * Moves the widget's transform to an interpolated x/y translation in pixels, optionally resetting
 * it to a fixed "before" transform first and composing a fixed "after" transform afterwards. The
 * widget's current translation supplies the default start on each axis. setup reads the optional
 * transforms from config, and setProto gives each copy its own Transform2D instances.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Translation (moving) transformation.
 *
 * @see Transform2D#translateTo(float, float, float, float)
 */
public class TweenTranslate extends TweenAnimation.Two {

    public interface CFG extends Two.CFG, CFG_XFORM {
    }

    /**
     * Both stay null unless config or a prototype supplies them; onApply skips a null one.
     */
    private Transform2D tBefore, tAfter;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("xform.before")) {
            tBefore = new Transform2D();
            tBefore.setup(cfg.get("xform.before"));
        }
        if (cfg.contains("xform.after")) {
            tAfter = new Transform2D();
            tAfter.setup(cfg.get("xform.after"));
        }
    }

    @Override
    public TweenTranslate copy() {
        return new TweenTranslate().setProto(this);
    }

    protected TweenTranslate setProto(TweenTranslate proto) {
        super.setProto(proto);
        // Each present transform is recreated and filled through set, so the copy never shares the
        // prototype's Transform2D objects.
        if (proto.tBefore != null) {
            tBefore = new Transform2D();
            tBefore.set(proto.tBefore);
        }
        if (proto.tAfter != null) {
            tAfter = new Transform2D();
            tAfter.set(proto.tAfter);
        }
        return this;
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().ty(), Unit.PX);
    }

    @Override
    protected float multiplierX() {
        // Read from the widget on each call, so it follows the widget's current width rather than
        // the width at setup; the height works the same way for Y.
        return getWidget().width();
    }

    @Override
    protected float multiplierY() {
        return getWidget().height();
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(transform().tx(), Unit.PX);
    }

    @Override
    protected void onApply(IPoint2D value) {
        // Order matters: tBefore is written first, then translation is applied around the pivot,
        // then tAfter is applied on top of the result.
        Transform2D t = transform();
        if (tBefore != null) {
            // Overwriting with tBefore gives every frame the same base, so translations do not add
            // up across frames.
            t.set(tBefore);
        }
        t.translateTo(value.x(), value.y(), pivotX(), pivotY());
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

}
