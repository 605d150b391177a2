/*
 * A delay of the given length that is active only during a feature, not in the state before one
 * starts, and only on spins with zero total win.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;

public class SoundWaitingAnimation extends DelayAnimation {

    public SoundWaitingAnimation(IWinAnimatorData data, int duration) {
        super(data, duration);
    }

    @Override
    public boolean isActive() {
        return winData.getGameState().isAnyFeature() && !winData.getGameState().isBeforeFeature() &&
                winData.getSpinResult().getTotalWin() == 0;
    }
}
