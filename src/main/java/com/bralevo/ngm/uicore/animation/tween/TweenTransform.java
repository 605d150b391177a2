/*
 * A tween whose createAnimation returns null and whose duration is zero; copy builds a new
 * instance and fills it from this one through setProto.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;

public class TweenTransform extends TweenAnimation.Interped {

    @Override
    protected Animation createAnimation() {
        return null;
    }

    @Override
    public TweenAnimation copy() {
        return new TweenTransform().setProto(this);
    }

    @Override
    protected float duration() {
        return 0;
    }

}
