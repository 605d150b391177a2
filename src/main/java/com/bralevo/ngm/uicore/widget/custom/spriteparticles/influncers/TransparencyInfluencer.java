/*
 * Each update inside the window lowers the particle's opacity by an amount proportional to step
 * and delta.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class TransparencyInfluencer extends Influencer {
    @Override
    protected void update(SpriteParticle spriteParticle, float delta) {
        float opacity = spriteParticle.getOpacity();
        // With step 0.01 and delta 50, the opacity drops by 0.01 × 50 / 50 = 0.01.
        opacity -= getStep() * delta / 50;
        spriteParticle.setOpacity(opacity);
    }

}
