/*
 * Skews the widget's transform on both axes between configured angles, optionally resetting the
 * transform to a fixed "before" transform and composing a fixed "after" transform on every step.
 * Config values default to radians, and the widget's current skew supplies the default start on
 * each axis. setup reads the optional transforms from config, and setProto gives each copy its own
 * Transform2D instances instead of the prototype's references.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

/**
 * Skew transformation.
 *
 * @see Transform2D#skewTo(float, float, float, float)
 */
public class TweenSkew extends TweenAnimation.Two {

    public interface CFG extends Two.CFG, CFG_XFORM {
    }

    /**
     * Both stay null unless config or a prototype supplies them; onApply skips a null one, so the
     * skew then builds on whatever the transform already held.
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
    public TweenSkew copy() {
        return new TweenSkew().setProto(this);
    }

    protected TweenSkew setProto(TweenSkew proto) {
        super.setProto(proto);
        // A new Transform2D is created and filled through set, so the copy holds its own object
        // rather than a reference to the prototype's.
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
    protected Unit configUnit() {
        return Unit.RAD;
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(transform().skewX(), Unit.RAD);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().skewY(), Unit.RAD);
    }

    @Override
    protected float multiplierX() {
        // 2π, one full turn in radians; both axes return the same value.
        return 6.2831855f;
    }

    @Override
    protected float multiplierY() {
        return 6.2831855f;
    }

    @Override
    protected void onApply(IPoint2D value) {
        // Order matters: tBefore is written first, then skew is applied around the pivot, then
        // tAfter is applied on top of the result.
        Transform2D t = transform();
        if (tBefore != null) {
            // Overwriting with tBefore gives every frame the same base, so the skew does not build
            // on the previous frame's result.
            t.set(tBefore);
        }
        t.skewTo(value.x(), value.y(), pivotX(), pivotY());
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

}
