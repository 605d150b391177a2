/*
 * Stack of Sprite children in which at most one is tracked as current. Each switch animation
 * begins with an InitAction that hides and stops the previous current sprite, shows the chosen one
 * and records it. One variant plays the sprite for a fixed time, the other for a number of repeats
 * of the sprite's own animation.
 */
package com.bralevo.ngm.games.common.core.ui.animation.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class SpritesGroup extends StackPanel {

    private Sprite currentSprite;

    /**
     * Hides and stops the tracked sprite and forgets it; with none tracked it does nothing.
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

    protected Sprite getChildById(String id) {
        for (Widget child : children()) {
            if (child instanceof Sprite) {
                if (id.equals(child.getId())) {
                    return (Sprite) child;
                }
            }
        }
        // A missing id fails when the animation is built, not when it plays.
        throw new RuntimeException("[SpriteGroup] Can't find Sprite with id: " + id);
    }

    public Animation getSwitchAnimationAction(String id, float duration) {
        final Sprite sprite = getChildById(id);
        // The switch happens when the sequence runs InitAction, not when this method is called.
        Animation.Sequence animation = new Animation.Sequence(new InitAction(sprite));
        animation.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.startSpriteAnimation();
            }
        });
        animation.addDelay(duration);
        // After the delay the sprite is stopped but stays visible and current until the next
        // switch hides it.
        animation.addAction(new Runnable() {
            @Override
            public void run() {
                sprite.stopSpriteAnimation();
            }
        });
        return animation;
    }

    public Animation getSwitchAnimationAction(String id, int repeats) {
        Sprite sprite = getChildById(id);
        Animation.Sequence animation = new Animation.Sequence(new InitAction(sprite));
        animation.add(sprite.getSpriteAnimation().createAnimation(sprite, repeats));
        return animation;
    }

    private class InitAction extends Animation.Action {

        private Sprite sprite;

        public InitAction(Sprite sprite) {
            this.sprite = sprite;
        }

        @Override
        public void run() {
            stopCurrentAnimation();
            sprite.setVisible(true);
            currentSprite = sprite;
        }
    }

}
