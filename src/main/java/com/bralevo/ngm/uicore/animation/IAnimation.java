package com.bralevo.ngm.uicore.animation;

import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

/**
 * Something that plays over time and reports its start and end to an {@link AnimationHandler}.
 */
public interface IAnimation {

	/**
	 * Pairs with stop(); isAnimating() tells whether it is playing.
	 */
	void start();

	void stop();

	boolean isAnimating();

	void setAnimationHandler(AnimationHandler handler);
}
