/*
 * Groups sprite children so that only one of them is shown and animated at a time. Both
 * getSwitchAnimationAction variants build an Animation.Sequence that starts with InitAction, which
 * stops and hides the previous current sprite, shows the chosen one and records it in
 * currentSprite. stopCurrentAnimation clears that same shared state and can also be called
 * directly.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class SpritesGroup extends StackPanel {

	private Sprite currentSprite;
	
	/**
	 * Does nothing when no sprite is current; otherwise hides and stops it and forgets it, so the
	 * next InitAction starts with no sprite recorded.
	 */
	public void stopCurrentAnimation() {
		if (currentSprite != null) {
			currentSprite.setVisible(false);
			currentSprite.stopSpriteAnimation();
			currentSprite = null;
		}
	}
	
	public SpritesGroup() {
		AnchorLayout.setAnchors(this, 0f);
	}

	/**
	 * Searches the children in order for a Sprite with a matching id, so the first match wins; a
	 * missing id throws instead of returning null.
	 */
	protected Sprite getChildById(String id) {
		for (Widget child : children()) {
			if (child instanceof Sprite && id.equals(child.getId())) {
				return (Sprite) child;
			}
		}
		throw new RuntimeException("[SpriteGroup] Can't find Sprite with id: " + id);
	}
	
	/**
	 * Timed variant: after InitAction the sprite animates for the given duration and is then
	 * stopped, but it stays visible and remains currentSprite.
	 */
	public Animation getSwitchAnimationAction(String id, float duration) {
		final Sprite sprite = getChildById(id);
		
		Animation.Sequence animation = new Animation.Sequence(new InitAction(sprite));
		animation.addAction(new Runnable() {
			@Override
			public void run() {
				sprite.startSpriteAnimation();
			}
		});
		animation.addDelay(duration);
		animation.addAction(new Runnable() {
			@Override
			public void run() {
				sprite.stopSpriteAnimation();
			}
		});
		
		return animation;
	}
	
	/**
	 * Repeat-count variant: the sprite's own animation object builds the playback, so its length
	 * follows that animation and the repeat count.
	 */
	public Animation getSwitchAnimationAction(String id, int repeats) {
		final Sprite sprite = getChildById(id);
		
		Animation.Sequence animation = new Animation.Sequence(new InitAction(sprite));
		animation.add(sprite.getSpriteAnimation().createAnimation(sprite, repeats));
		
		return animation;
	}
	
	private class InitAction extends Animation.Action {
		
		private Sprite sprite;
		
		public InitAction(Sprite sprite) {
			this.sprite = sprite;
		}

		/**
		 * Runs when the sequence is played, not when it is built, so building several switch
		 * animations changes nothing until one of them starts.
		 */
		@Override
		public void run() {
			stopCurrentAnimation();
			sprite.setVisible(true);
			currentSprite = sprite;
		}
	}
}
