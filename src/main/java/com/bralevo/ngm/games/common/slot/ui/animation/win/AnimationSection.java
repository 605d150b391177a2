/*
 * Links animation sections into a singly linked chain that runs one after another. start() either
 * begins this section's own animation or, when the section is inactive, passes on to the next one.
 * stop() and isAnimating() walk down the rest of the chain, and the handler hears of start and end
 * through startAnimation and finishAnimation.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win;

import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;

public abstract class AnimationSection implements IAnimation {
	
	protected AnimationHandler animationHandler;	
	protected AnimationSection nextSection;
	
	protected boolean animated;
	
	/**
	 * Returns the argument, not this, so calls can be chained to build the list in order.
	 */
	public AnimationSection next(AnimationSection nextSection) {
		this.nextSection = nextSection;
		return nextSection;
	}
	
	public AnimationSection insertAfter(AnimationSection insertSection) {
		// Links the inserted section to the old successor first; doing these two steps the other
		// way round would lose the rest of the chain.
		insertSection.next(nextSection);
		nextSection = insertSection;
		return insertSection;
	}
	
	/**
	 * Walks from this section and unlinks the first match found by equals. Returns null if there
	 * is none, and can never remove this section itself.
	 */
	public AnimationSection remove(AnimationSection removeSection) {
		AnimationSection currSection = this;
		while (currSection.nextSection != null) {
			if (currSection.nextSection.equals(removeSection)) {
				currSection.nextSection = currSection.nextSection.nextSection;
				return removeSection;
			}
			currSection = currSection.nextSection;
		}
		return null;
	}
	
	@Override
	public void setAnimationHandler(AnimationHandler handler) {
		animationHandler = handler;
	}	
	
	@Override
	public void start() {
		// startAnimation itself does not move on to the next section.
		if (!isActive()) {
			runNext();
		} else {
			startAnimation();
		}		
	}

	@Override
	public void stop() {
		if (animated) {
			finishAnimation();
		}
		if (nextSection != null) {
			nextSection.stop();
		}
	}
	
	@Override
	public boolean isAnimating() {
		return animated || (nextSection != null && nextSection.isAnimating());
	}	
	
	public abstract boolean isActive();
	
	protected void startAnimation() {
		animated = true;
		if (animationHandler != null) {
			animationHandler.onStart();
		}
	}
	
	protected void finishAnimation() {
		animated = false;
		if (animationHandler != null) {
			animationHandler.onEnd();
		}
	}
	
	protected void runNext() {
		if (nextSection != null) {
			nextSection.start();
		}		
	}

}
