package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.AllWinsAnimation;

/**
 * Shows every win of a cascade spin at once (lines, frames and symbols), whatever its type; the
 * wins are then shown one by one.
 */
public class UACUAllWinsAnimation extends AllWinsAnimation {

    public UACUAllWinsAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Replaces the parent's check entirely: active on any round win, whatever its type.
        return !winData.getSpinResult().getRoundWins().isEmpty();
    }
}
