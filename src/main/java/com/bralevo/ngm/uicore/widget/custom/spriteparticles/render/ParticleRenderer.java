/*
 * Draws one particle's texture frame with the particle's opacity, position, scale and rotation
 * applied to a saved graphics state. The state is restored afterwards so none of these settings
 * carry over to the next particle; setup takes no settings.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.render;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.MathUtils;

public class ParticleRenderer {

    public void setup(JMObject<JMNode> cfg) {

    }

    public void paint(G2D g2d, SpriteParticle particle) {
        SpriteParticle.Texture texture = particle.getTexture();
        G2DState state = g2d.save();
        state.alpha(Math.max(0, Math.min(1, particle.getOpacity())));
        Transform2D transform = state.transform();
        transform.translate(particle.getCurrentX(), particle.getCurrentY());
        float cw = texture.width() / 2f;
        float ch = texture.height() / 2f;
        // Scale and rotation are given the texture's half width and half height as their pivot, so
        // the sprite scales and turns about its centre; the rotation is converted from degrees to
        // radians.
        transform.scale(particle.getCurrentScale(), particle.getCurrentScale(), cw, ch);
        transform.rotate(MathUtils.toRadians(particle.getCurrentRotate()), cw, ch);
        texture.paintFrame(g2d);
        g2d.restore();
    }

    interface CFG {
    }

}
