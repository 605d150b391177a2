/*
 * Runs the all-wins display in turbo mode for spins with a positive total win that is not a big
 * win. Its duration is the configured turbo pause plus the length of the win sound for the spin's
 * win range, when one resolves: a 500 ms pause with a 1200 ms sound gives 1700 ms, and with no
 * sound it stays 500 ms.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;

public class TurboLinesAnimation extends AllWinsAnimation {

    public TurboLinesAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return SlotGame.settings().isTurbo() && !winData.isBigWin() &&
                winData.getSpinResult().getTotalWin() > 0;
    }

    @Override
    protected int getDuration() {
        int duration = SlotGame.config().getAnimationsConfig().getTurboLinesPause();
        Sound sound = SlotGame.soundResolver().getWinSound(winData.getSpinResult().getWinRange());
        if (sound != null) {
            duration += sound.getDuration();
        }
        return duration;
    }
}
