/*
 * Each update inside the window adds step to the particle's current rotation, a fixed amount per
 * call that ignores delta.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;

public class RotateInfluencer extends Influencer {

    @Override
    protected void update(SpriteParticle spriteParticle, float delta) {
        float rotate = spriteParticle.getCurrentRotate();
        rotate += getStep();
        spriteParticle.setCurrentRotate(rotate);
    }

}
