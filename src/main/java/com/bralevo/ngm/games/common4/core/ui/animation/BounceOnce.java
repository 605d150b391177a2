/*
 * Eases an animation by accelerating quadratically up to 1 at t=0.7, overshooting to 1.025 at
 * t=0.85, then settling back to 1 at t=1.
 */
package com.bralevo.ngm.games.common4.core.ui.animation;

import com.bralevo.ngm.uicore.animation.Interpolator;

public class BounceOnce extends Interpolator {

    float k1 = 2.040816F;
    float k2 = 1.111111F;

    @Override
    public float interpolateForward(float v) {
        // Both branches give 1.0 at v=0.7 (2.040816*0.49 and 1.025-1.111111*0.0225), so the curve
        // has no jump where they meet.
        return v < 0.7 ? k1*v*v : 1.025F - k2*(v-0.85F)*(v-0.85F);
    }
}
