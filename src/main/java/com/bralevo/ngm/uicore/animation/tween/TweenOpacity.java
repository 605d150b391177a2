/*
 * Tweens a widget's opacity as one float with multiplier 1, starting from the current opacity, and
 * writes each value straight back to the widget.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenOpacity extends TweenAnimation.One {

    @Override
    public TweenOpacity copy() {
        return (TweenOpacity) new TweenOpacity().setProto(this);
    }

    @Override
    protected float multiplier() {
        return 1f;
    }

    @Override
    protected UnitValue getDefaultValue() {
        return new UnitValue(getWidget().getOpacity(), Unit.PX);
    }

    @Override
    public void onInit(Animation.One animation, float time) {
        super.onInit(animation, time);
        // When no explicit values list is given, the target is clamped into 0..1 and pushed into
        // the animation. For example, a target of 1.4 becomes 1.
        if (values == null) {
            _to = Math.max(0, Math.min(_to, 1f));
            animation.to(_to);
        }
    }

    @Override
    protected void onApply(float value) {
        getWidget().setOpacity(value);
    }

}
