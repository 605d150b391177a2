/*
 * Rotates a widget's transform to an animated angle. The angle is configured in radians, uses a
 * full turn as its multiplier, and defaults to the transform's current rotation. Optional before
 * and after transforms come from the "xform.before" and "xform.after" config keys. On each frame,
 * the transform is first reset to the before transform if one is set, then rotated around the
 * pivot, then multiplied by the after transform.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenRotate extends TweenAnimation.One {

    public interface CFG extends TweenAnimation.One.CFG, TweenAnimation.CFG_XFORM {}

    private Transform2D tBefore;
    private Transform2D tAfter;

    /**
     * The pivot captured at init, which stays in use until the widget's pivot is seen to change.
     */
    private float px, py;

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
    public TweenRotate copy() {
        return new TweenRotate().setProto(this);
    }

    protected TweenRotate setProto(TweenRotate proto) {
        super.setProto(proto);
        // Each transform present on the prototype is copied into a new Transform2D, so the copy
        // and the prototype hold separate instances.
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
    protected float multiplier() {
        // full turn, 2 * PI
        return 6.2831855f;
    }

    @Override
    protected UnitValue getDefaultValue() {
        return new UnitValue(transform().rotation(), Unit.RAD);
    }

    @Override
    protected void onInit(Animation.One animation, float time) {
        super.onInit(animation, time);
        px = pivotX();
        py = pivotY();
    }

    @Override
    protected void onApply(float value) {
        Transform2D t = transform();
        if (tBefore != null) {
            t.set(tBefore);
        }
                float npx = pivotX(), npy = pivotY();
                // If the pivot has moved since the last frame, the rotation around the old pivot
                // is first set to zero and the new pivot is stored. The fresh angle is then
                // applied around the new point.
                if (npx != px || npy != py) {
                    t.rotateTo( 0, px, py );
                    px = npx; py = npy;
                }
                t.rotateTo(value, px, py);
        // Multiplying by the after transform comes last, so it combines with the rotated transform
        // on every frame.
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

}
