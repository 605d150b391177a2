/*
 * Eases linearly up to 1 + out at time fraction timeRange, then linearly back down to exactly 1 at
 * t=1, giving a straight-line overshoot.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class LinearOut extends Interpolator {

    protected float r;
    protected float o;
    protected float d;

    public LinearOut(float out) {
        this(out, 0.9F);
    }
    public LinearOut(float out, float timeRange) {
        // A negative overshoot is clamped to 0, and a non-positive range becomes 0.1.
        var start = out<0F ? 0F : out;
        r = timeRange<=0F ? 0.1F : timeRange;
        o = start;
        // The slope is chosen so that d*r = 1 + o. For example, out 0.1 with range 0.9 gives d ≈
        // 1.222 and a peak of 1.1 at t=0.9, and the falling branch then reaches 1.1 - 0.1 = 1 at
        // t=1.
        d = (1 + o) / r;
    }

    @Override
    public float interpolateForward(float t) {
        return t < r ? d*t : r*d - (t - r) / (1-r) * o;
    }
}
