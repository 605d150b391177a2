/*
 * Wraps a Runnable as a zero-length tween. createAnimation hands the stored action to an
 * Animation.Action, and copy carries over the base settings plus the same Runnable reference.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;

public class TweenAction extends TweenAnimation {

    private Runnable action;

    public TweenAction() {
    }

    public TweenAction(Runnable action) {
        this.action = action;
    }

    @Override
    public TweenAction copy() {
        return new TweenAction().setProto(this);
    }

    /**
     * The base settings are copied first, then the prototype's Runnable instance is shared with
     * the copy.
     */
    protected TweenAction setProto(TweenAction proto) {
        super.setProto(proto);
        setAction(proto.getAction());
        return this;
    }

    public Runnable getAction() {
        return action;
    }

    public void setAction(Runnable action) {
        this.action = action;
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action(getAction());
    }

    @Override
    protected float duration() {
        return 0;
    }

}
