/*
 * Fades a particle by lowering its opacity by step times delta over fifty.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class TransparencyInfluencer extends Influencer {

    @Override
    protected void update(float delta, Particle particle) {
        float opacity = particle.getOpacity();
        // For example, step 0.02 with delta 100 removes 0.04 from the opacity on that update.
        opacity -=  getStep() * delta / 50f;
        particle.setOpacity(opacity);
    }
}
