/*
 * Snaps a widget's transform to a stored Transform2D in one zero-length step. The stored transform
 * comes from an "xform" config entry, a constructor or the setter. createAnimation wraps a cached
 * Runnable that copies the stored transform onto the widget's own transform when the animation
 * fires.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Transform2D;

public class TweenSetTransform extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG {
        String XFORM = "xform";
    }

    private Transform2D transform;

    private Runnable action;

    public TweenSetTransform() {
        transform = new Transform2D();
    }

    public TweenSetTransform(Transform2D transform) {
        this.transform = transform;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.XFORM)) {
            transform.setup( cfg.get(CFG.XFORM) );
        }
    }

    @Override
    public TweenSetTransform copy() {
        return new TweenSetTransform().setProto(this);
    }

    protected TweenSetTransform setProto(TweenSetTransform proto) {
        super.setProto(proto);
        setTransform(proto.getTransform());
        return this;
    }

    public Transform2D getTransform() {
        return transform;
    }

    /**
     * The values are copied into the existing transform instead of replacing the reference. This
     * relies on the field being non-null, as the no-argument constructor guarantees.
     */
    public void setTransform(Transform2D transform) {
        this.transform.set(transform);
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action(getAction());
    }

    @Override
    protected float duration() {
        return 0;
    }

    protected Runnable getAction() {
        // Built once and cached. Because it reads getTransform only when it runs, later edits to
        // the stored transform still take effect.
        if (action == null) {
            action = new Runnable() {
                @Override
                public void run() {
                    getWidget().transform().set(getTransform());
                }
            };
        }
        return action;
    }

}
