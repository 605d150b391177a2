/*
 * Builds a two-value animation whose curve overshoots the target by a percentage of the range and
 * then settles back, with a default of 20 percent.
 */
package com.bralevo.ngm.uicore.animation.sfx;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.common.IPoint2D;

@Deprecated
public class BounceAnimation extends Animation.Two {

    private static final float DEFAULT_BOUNCE_PERCENT = 20f;

    public BounceAnimation(Animation.Target<IPoint2D> target) {
        super(target);
        bouncePercent(DEFAULT_BOUNCE_PERCENT);
    }

    public BounceAnimation(Animation.Value value1, Animation.Value value2) {
        super(value1, value2);
        bouncePercent(DEFAULT_BOUNCE_PERCENT);
    }

    public BounceAnimation(IPoint2D target) {
        super(target);
        bouncePercent(DEFAULT_BOUNCE_PERCENT);
    }

    public BounceAnimation bouncePercent(float percent) {
        using(interpolator(percent));
        return this;
    }

    /**
     * With 20, peak is 1.2 and slope is 1.4. interpolateForward then gives -1.2 at t 0, 0 at about
     * 0.857 and -0.2 at 1. apply adds peak times range, so the value moves from start to start +
     * 1.2 range and ends at start + range.
     */
    protected Interpolator interpolator(float bouncePercent) {
        return new Interpolator() {

            float _bouncePercent = bouncePercent / 100;
            float peak = _bouncePercent + 1;
            float slope = 2 * _bouncePercent + 1;

            @Override
            public float interpolateForward(float t) {
                return -slope * Math.abs(t - (peak / slope));
            }

            @Override
            public float apply(float start, float range, float dt, float t) {
                return interpolateForward(dt / t) * range + start + (peak * range);
            }
        };
    }
}
