/*
 * Scales a widget's transform to an animated x/y pair with multiplier 1 on both axes, starting
 * from the transform's current scale. Optional before and after transforms come from the
 * "xform.before" and "xform.after" config keys and are copied into new instances by setProto. On
 * each frame, the transform is reset to the before transform if one is set, scaled around the
 * pivot, then multiplied by the after transform.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenScale extends TweenAnimation.Two {

    public interface CFG extends TweenAnimation.Two.CFG, TweenAnimation.CFG_XFORM {}

    private Transform2D tBefore;
    private Transform2D tAfter;

    /**
     * The pivot captured at init, which is replaced only when the widget's pivot changes between
     * frames.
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
    public TweenScale copy() {
        return new TweenScale().setProto(this);
    }

    protected TweenScale setProto(TweenScale proto) {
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
        return new UnitValue(transform().scaleX(), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(transform().scaleY(), Unit.PX);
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
    protected void onInit(Animation.Two animation, float time) {
        super.onInit(animation, time);
        px = pivotX();
        py = pivotY();
    }

    @Override
    protected void onApply(IPoint2D value) {
        Transform2D t = transform();
        if (tBefore != null) {
            t.set(tBefore);
        }
                float npx = pivotX(), npy = pivotY();
                // If the pivot has moved, the scale around the old pivot is first reset to 1 by 1
                // and the new pivot is stored, so the next scale is applied around the new point.
                if (npx != px || npy != py) {
                    t.scaleTo(1, 1, px, py);
                    px = npx; py = npy;
                }
                // The signs of the current diagonal entries m00 and m11 carry over to the new
                // scale, so a mirrored axis stays mirrored. For example, with m00 equal to -2 and
                // an x value of 3, the x scale passed on is -3.
                t.scaleTo( value.x() * (t.m00() < 0 ? -1 : 1), value.y() * (t.m11() < 0 ? -1 : 1), px, py );
        if (tAfter != null) {
            t.multiply(tAfter);
        }
    }

}
