package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

/**
 * Darkens the reels with the configured overlay colour before the wins are shown, and passes
 * straight on; SpartaHideOverlayAnimation clears it again.
 */
public class SpartaShowOverlayAnimation extends WinAnimationSection {

    public SpartaShowOverlayAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Inactive when no overlay colour is configured or the round has no wins, so the reels are
        // not darkened in those cases.
        return SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null
                && !winData.getSpinResult().getRoundWins().isEmpty();
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        winData.getUI().setReelsOverlayColor(SlotGame.config().getAnimationsConfig().getReelsOverlayColor());
        // Finishes at once and hands on to the next section, so the overlay stays on while the
        // following sections play.
        finishAnimation();
        runNext();
    }
}
