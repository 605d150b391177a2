/*
 * Each update inside the window grows the particle's current scale in proportion to both step and
 * delta.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class ScaleInfluencer extends Influencer {
    @Override
    protected void update(SpriteParticle spriteParticle, float delta) {
        float scale = spriteParticle.getCurrentScale();
        // With step 0.01 and delta 100, the scale rises by 0.01 × 100 / 50 = 0.02.
        scale += getStep() * delta / 50;
        spriteParticle.setCurrentScale(scale);
    }
}
