/*
 * Toggle section that plays each win once with the Swoosh sound, using a configured delay between
 * slots and configured overlapping. It is skipped in turbo mode.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.uicore.media.Sound;

public class SpartaSwooshAnimation extends SpartaToggleAnimation {

    public SpartaSwooshAnimation(IWinAnimatorData data) {
        super(data, SpartaGame.config().getSwooshAnimationDelay());
        overlappingEnabled = SpartaGame.config().isSwooshOverlappingEnabled();
    }

    @Override
    public boolean isActive() {
        return super.isActive() && !SlotGame.settings().isTurbo();
    }

    @Override
    public boolean isRepeat() {
        // Never loops, so the section ends after the last win.
        return false;
    }

    @Override
    protected Sound getSound() {
        return SpartaSound.Swoosh;
    }

    @Override
    protected void playLineWinSound() {
        SpartaSound.LineWinPopup.play();
    }

    @Override
    protected void hideAnimation() {
        // With overlapping on, the previous win is hidden before each next one. With it off,
        // nothing is hidden between wins and finishAnimation hides once at the end.
        if(config().isSwooshOverlappingEnabled()) super.hideAnimation();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        if(!config().isSwooshOverlappingEnabled()) super.hideAnimation();
    }
}
