package com.bralevo.ngm.games.common4.uacu.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.sections.LineToggle;

/**
 * The first look at a cascade slot's wins: all winning lines at once together with the win panel
 * tick-up; the animator finishes it when the win panel is done.
 */
public class InitialWinAnimation extends LineToggle {

    public InitialWinAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        // Total win is checked first, so a spin with no win skips the section without asking
        // LineToggle.
        return winData.getSpinResult().getTotalWin() > 0 && super.isActive();
    }
}
