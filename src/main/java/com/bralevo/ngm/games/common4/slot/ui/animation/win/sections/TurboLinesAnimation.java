/*
 * An all-wins section that is active only in turbo mode with a positive total win. Its length is
 * the configured turbo pause plus the win panel's tick-up time for the current win sound.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.uicore.media.Sound;

public class TurboLinesAnimation extends AllWinsAnimation {

    public TurboLinesAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return winData.isTurbo() && winData.getSpinResult().getTotalWin() > 0;
    }

    @Override
    protected int getDuration() {
        // For example, a pause of 500 and a tick-up of 2000 give 2500. With no win sound the
        // result is 500.
        int duration = SlotGame.config().getAnimationsConfig().getTurboLinesPause();
        Sound winSound = SlotGame.soundResolver().getWinSound(winData.getUI().getWinPanel().getWinRange());
        if (winSound != null) {
            duration += winData.getUI().getWinPanel().getTickupDuration(winSound);
        }
        return duration;
    }
}
