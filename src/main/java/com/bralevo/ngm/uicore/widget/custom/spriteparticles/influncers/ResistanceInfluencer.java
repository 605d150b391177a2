/*
 * Each update inside the window lowers the particle's resistance by step, a fixed amount per call
 * that does not depend on delta.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class ResistanceInfluencer extends Influencer {
    @Override
    protected void update(SpriteParticle spriteParticle, float delta) {
        float value = spriteParticle.getResistance();
        value -= getStep();
        spriteParticle.setResistance(value);
    }
}
