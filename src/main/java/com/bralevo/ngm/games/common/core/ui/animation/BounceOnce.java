/*
 * Easing curve that rises past the end value and settles back, shaped like a single bounce.
 */
package com.bralevo.ngm.games.common.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class BounceOnce extends Interpolator {

    float k1 = 2.040816f;
    float k2 = 1.111111f;

    @Override
    public float interpolateForward(float t) {
        // At 0.7 both branches give 1.0. The curve peaks at 1.025 at 0.85 and comes back to 1.0 at
        // 1.
        if (t < 0.7) {
            return k1 * t * t;
        }
        t -= 0.85f;
        return 1.025f - k2 * t * t;
    }
}
