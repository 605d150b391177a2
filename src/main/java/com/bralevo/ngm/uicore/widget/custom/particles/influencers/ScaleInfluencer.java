/*
 * Grows a particle's scale by the step, scaled by elapsed delta over fifty.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class ScaleInfluencer extends Influencer {

    @Override
    protected void update(float delta, Particle particle) {
        float scale = particle.getCurrentScale();
        // For example, step 0.01 and delta 50 add 0.01; a delta of 25 adds only half.
        scale +=  (getStep() * delta / 50f);
        particle.setCurrentScale(scale);
    }
}
