package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;

/**
 * Base of the Sparta win sections: each plays one animation at a time (baseAnimation) with its
 * sound, and hides it before the next one or when the section finishes. A section has something
 * to show when the spin won.
 */
public abstract class SpartaBaseAnimation extends WinAnimationSection {

    protected Animation baseAnimation;

    public SpartaBaseAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Active whenever the spin has at least one round win.
        return !winData.getSpinResult().getRoundWins().isEmpty();
    }

    /**
     * The sound played with the animation; none by default.
     */
    protected Sound getSound() {
        return null;
    }

    protected void playSound() {
        Sound sound = getSound();
        if (sound != null) {
            sound.play();
        }
    }

    /**
     * Stops the animation being shown.
     */
    protected void hideAnimation() {
        if (baseAnimation != null) {
            // Cleared before stop, so a callback from stop that reaches hideAnimation again does
            // not stop the same animation twice.
            Animation animation = baseAnimation;
            baseAnimation = null;
            animation.stop();
        }
    }

    @Override
    protected void finishAnimation() {
        // Hidden before the base finish, so a finished section never leaves its animation running.
        hideAnimation();
        super.finishAnimation();
    }
}
