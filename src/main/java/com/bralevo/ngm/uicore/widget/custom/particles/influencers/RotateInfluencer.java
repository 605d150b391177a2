/*
 * Turns a particle further by the fixed step on each update, ignoring delta entirely.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class RotateInfluencer extends Influencer {

    @Override
    protected void update(float delta, Particle particle) {
        // Each call adds the whole step; the amount per second depends on how often update runs.
        float rotate = particle.getCurrentRotate();
        rotate +=  getStep();
        particle.setCurrentRotate(rotate);
    }
}
