/*
 * Chain section that clears the reels overlay colour and passes straight on; it is always active
 * and takes no time of its own.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimationSection;

public class SpartaHideOverlayAnimation extends WinAnimationSection {

    public SpartaHideOverlayAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void startAnimation() {
        super.startAnimation();
        finishAnimation();
        runNext();
    }

    @Override
    protected void finishAnimation() {
        // The overlay is reset to null only when the config defines an overlay colour; finishing
        // and stopping both do this, so an interrupted chain also clears it.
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
