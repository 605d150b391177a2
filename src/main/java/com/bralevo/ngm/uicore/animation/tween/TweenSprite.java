/*
 * Drives a Sprite widget's current frame from a one-value tween, reading the frame count and
 * current frame from the sprite. For any other widget, the multiplier is 1, the default is 0 and
 * applying does nothing. Values are truncated to frame indices, so onInit raises the upper end by
 * just under one. This lets the last frame in the direction of play be held for a stretch, not
 * only reached at the very end.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

/**
 *
 * @see Sprite
 */
public class TweenSprite extends TweenAnimation.One {

    @Override
    public TweenSprite copy() {
        return (TweenSprite) new TweenSprite().setProto(this);
    }

    @Override
    protected float multiplier() {
        Widget w = getWidget();
        float f;
        if (!(w instanceof Sprite)) {
            f = 1f;
        } else {
            Sprite s = (Sprite) w;
            f = s.getFramesCount();
        }
        return f;
    }

    @Override
    protected UnitValue getDefaultValue() {
        Widget w = getWidget();
        UnitValue value;
        if (!(w instanceof Sprite)) {
            value = new UnitValue(0f, configUnit());
        } else {
            Sprite s = (Sprite) w;
            value = new UnitValue((float) s.getCurrentFrame(), configUnit());
        }
        return value;
    }

    @Override
    protected void onApply(float value) {
        Widget w = getWidget();
        if (w instanceof Sprite) {
            Sprite s = (Sprite) w;
            // The cast truncates toward zero, so 3.7 shows frame 3.
            s.setCurrentFrame((int) value);
        }
    }

    @Override
    protected void onInit(Animation.One animation, float time) {
        super.onInit(animation, time);
        boolean lastFrameTuning;
        // Only when no values array is used and the end being tuned is in a SIZE unit. Example:
        // from 0 to 9 becomes 0 to 9.999999, so the truncated value stays 9 over the final stretch
        // instead of reaching it only at the end.
        lastFrameTuning = values == null && _to > _from && to.getUnit().getType() == Unit.Type.SIZE;
        boolean firstFrameTuning = values == null && _to < _from && from.getUnit().getType() == Unit.Type.SIZE;
        if (lastFrameTuning) {
            // hack to tune animation to the last frame floor
            _to += .999999f;
            animation.to(_to);
        }
        // Playing backwards from 9 to 0, _from becomes 9.999999, so frame 9 also gets a stretch at
        // the start.
        if (firstFrameTuning) {
            // same hack for reversed animation, applied to the start value
            _from += .999999f;
            animation.from(_from);
        }
    }

    @Override
    protected float interpolateValues(float[] values, float t) {
        // Example: 4 values at t 0.6 give location 2.4, index 2, and a blend 0.4 of the way from
        // values[2] to values[3]. At t 1, location 4 is clamped to index 3, which has no
        // successor, so values[3] is returned as is.
        float location = values.length * t;
        int index = (int) (location >= values.length ? values.length - 1 : location);
        float newValue = values[index];
        // With the NOOP interpolator, values step from one entry to the next with no blending.
        if (!Interpolator.NOOP.equals(valuesInterpolator) && index < values.length - 1) {
            newValue = valuesInterpolator.apply(values[index], values[index + 1] - values[index], location % 1f, 1f);
        }
        return newValue;
    }

}
