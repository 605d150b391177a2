/*
 * Sets the shear of a widget's transform to an animated x/y pair with multiplier 1, starting from
 * the transform's current shear. Optional before and after transforms come from the "xform.before"
 * and "xform.after" config keys and are copied into new instances by setProto. On each frame, the
 * transform is reset to the before transform if one is set, sheared around the pivot, then
 * multiplied by the after transform.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenShear extends TweenAnimation.Two {

    public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {}

    private Transform2D tBefore;
    private Transform2D tAfter;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("xform.before")) {
            tBefore = new Transform2D();
            tBefore.setup( cfg.get("xform.before") );
        }
        if (cfg.contains("xform.after")) {
            tAfter = new Transform2D();
            tAfter.setup( cfg.get("xform.after") );
        }
    }

    @Override
    public TweenShear copy() {
        return new TweenShear().setProto(this);
    }

    protected TweenShear setProto(TweenShear proto) {
        super.setProto(proto);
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
    protected UnitValue getDefaultX() {
        return new UnitValue(transform().shearX(), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().shearY(), Unit.PX);
    }

    @Override
    protected float multiplierX() {
        return 1f;
    }

    @Override
    protected float multiplierY() {
        return 1f;
    }

    @Override
    protected void onApply(IPoint2D value) {
        Transform2D t = transform();
        if (tBefore != null) {
            t.set(tBefore);
        }
                // The pivot is read fresh on every frame and passed straight through. Unlike the
                // rotate and scale tweens, there is no reset step when the pivot moves.
                t.setShear(value.x(), value.y(), pivotX(), pivotY());
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

}
