/*
 * Adds a DelayAnimation wait only during auto spin, outside a pending feature, on a spin with zero
 * total win and while no lock animation is running.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

public class SoundWaitingAnimation extends DelayAnimation {

    public SoundWaitingAnimation(IWinAnimatorData winData, int duration) {
        super(winData, duration);
    }

    @Override
    public boolean isActive() {
        return SlotGame.state().isAutoSpin() && !SlotGame.state().isBeforeFeature()
                && winData.getSpinResult().getTotalWin() == 0 && !winData.getUI().getSymbolsTransformation().hasLockAnimation();
    }
}
