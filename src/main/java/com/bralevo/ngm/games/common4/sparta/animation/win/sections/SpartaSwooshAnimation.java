/*
 * Toggle animation variant that steps through the wins once, using per-symbol and per-line delays
 * from SpartaConfig. It plays a swoosh for each line and a line-win popup sound at the point where
 * each win's line panel is shown.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.audio.SpartaSound;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.uicore.media.Sound;

public class SpartaSwooshAnimation extends SpartaToggleAnimation {

    public SpartaSwooshAnimation(IWinAnimatorData winData) {
        super(winData, GameContext.config(SpartaConfig.class).getSwooshAnimationDelay(), GameContext.config(SpartaConfig.class).getNextSwooshStartDelay());
    }

    @Override
    public boolean isActive() {
        // Skipped entirely in turbo mode.
        return super.isActive() && !SlotGame.settings().isTurbo();
    }

    @Override
    public boolean isRepeat() {
        // Never repeats, so it finishes after the last win even outside auto spin.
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

}
