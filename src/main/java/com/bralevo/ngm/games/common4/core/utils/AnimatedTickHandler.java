/*
 * On each tick the inherited clock is advanced first, then the animator paints against it, so
 * animations see the updated time.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.animation.Animator;

public class AnimatedTickHandler extends AbstractTickHandler {

	protected Animator animator = new Animator();

	@Override
	public void tick(int elapsed) {
		super.tick(elapsed);
		animator.paint(clock);
	}

	public Animator getAnimator() {
		return animator;
	}

}
