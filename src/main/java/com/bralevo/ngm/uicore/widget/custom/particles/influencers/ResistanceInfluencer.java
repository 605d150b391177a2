/*
 * Lowers particle resistance by the fixed step on every update, whatever the delta.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.ngm.uicore.widget.custom.particles.Particle;

public class ResistanceInfluencer extends Influencer {

    @Override
    protected void update(float delta, Particle particle) {
        // Each call subtracts the full step, so a smaller delta does not shrink the change.
        float resistance = particle.getResistance();
        resistance -=  getStep();
        particle.setResistance(resistance);
    }
}
