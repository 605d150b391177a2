package com.bralevo.ngm.uicore.widget.custom.particles.renderers;

import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystemController;
import com.bralevo.ngm.uicore.widget.custom.particles.textures.Texture;
import com.bralevo.utils.MathUtils;

/**
 * Renderer base class designed to draw particles.
 */
public class ParticleRenderer {

	private ParticleSystemController controller;

	/**
	 * Called only once, before first particle rendering.
	 */
	public void init() {
	}

	/**
	 * Called every time before new particle rendering.
	 */
	public void set(ParticleSystemController controller) {
		this.controller = controller;
	}

	/**
	 * Called every frame, for each particle.
	 */
	public void update(G2D g, Particle particle) {
		final Texture texture = particle.getTexture();

		// The save/restore pair confines the alpha and transform changes below to this one
		// particle.
		final G2DState state = g.save();
		// Opacity is clamped to 0..1, so a particle that overshoots, e.g. 1.3 or -0.2, draws fully
		// opaque or invisible.
		state.alpha(Math.max(0, Math.min(1, particle.getOpacity())));
		final Transform2D transform = state.transform();

		transform.translate(particle.getCurrentX(), particle.getCurrentY());

		// Scale and rotation pivot on the texture centre, e.g. a 64x32 texture turns about (32,
		// 16) after the move to the particle position.
		float cw = texture.width() / 2;
		float ch = texture.height() / 2;
		transform.scale(particle.getCurrentScale(), particle.getCurrentScale(), cw, ch);
		transform.rotate(MathUtils.toRadians(particle.getCurrentRotate()), cw, ch);

		texture.paint(g);

		g.restore();
	}
}
