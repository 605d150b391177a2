/*
 * Module that initialises the shared Particles state and registers the sprite.particles and
 * sprite.particles.view widget types. shutdown resets that state before the base shutdown closes
 * any platform extension.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticlesPanel;

public class SpriteParticlesModule extends UICoreModule {

	public static void register() {
		Modules.register(SpriteParticlesModule.class);
	}

	@Override
	public void init() {
		Particles.init();
		Widgets.register("sprite.particles", SpriteParticles.class);
		Widgets.register("sprite.particles.view", SpriteParticlesPanel.class);
	}

	@Override
	public void shutdown() {
		Particles.reset();
		super.shutdown();
	}

}
