package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

/**
 * Shows the winning lines one after another: ways games show each winning way, payline games each
 * winning line. After the first full cycle the chain goes on while the toggle keeps repeating
 * (outside autoplay and features).
 */
public class LineToggle extends WinAnimationSection {

    protected final WinLineAnimation toggle;

    public LineToggle(IWinAnimatorData data) {
        super(data);
        // Ways games get WinWayAnimation; every other math pattern falls back to the payline
        // animation.
        toggle = SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS
                ? new WinWayAnimation(data) : new WinLineAnimation(data);
    }

    @Override
    public boolean isActive() {
        // This section adds no condition of its own: it is active exactly when the inner toggle
        // is.
        return toggle.isActive();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        // The toggle hands over to this section's successor once its first cycle is shown.
        toggle.next(nextSection);
        toggle.startAnimation();
    }

    @Override
    protected void finishAnimation() {
        // The inner toggle is stopped before the section marks itself finished.
        toggle.finishAnimation();
        super.finishAnimation();
    }

    @Override
    public boolean isAnimating() {
        // Busy while either part is busy, so the chain waits for both.
        return toggle.isAnimating() || super.isAnimating();
    }
}
