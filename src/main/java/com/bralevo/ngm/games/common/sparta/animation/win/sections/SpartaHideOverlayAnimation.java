/*
 * Win section that does no animating itself: on start it finishes and hands over to the next
 * section at once. Both finishing and stopping clear the reels overlay color when the
 * configuration sets one.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;

/**
 * WinAnimationSection that hides the reels overlay.
 */
public class SpartaHideOverlayAnimation extends WinAnimationSection {

    public SpartaHideOverlayAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        finishAnimation();
        runNext();//continue win animation chain
    }

    @Override
    protected void finishAnimation() {
        // The overlay is touched only when a color is configured; stop repeats this so an
        // interrupted chain also drops it.
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.finishAnimation();
    }

    @Override
    public void stop() {
        if (SlotGame.config().getAnimationsConfig().getReelsOverlayColor() != null) {
            winData.getUI().setReelsOverlayColor(null);
        }
        super.stop();
    }
}
