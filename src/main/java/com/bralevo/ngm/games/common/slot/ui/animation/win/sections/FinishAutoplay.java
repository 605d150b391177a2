package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimationSection;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;

/**
 * After the last autoplay spin's wins, tells the player that autoplay is complete and goes on.
 */
public class FinishAutoplay extends WinAnimationSection {

    public FinishAutoplay(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return winData.getGameState().isAutoplayFinished();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        winData.getUI().getMessages().toggle(MessagePanel.Message.AUTOPLAY_COMPLETED);
        // The section does not wait for the message; it finishes and hands on to the next section
        // right away.
        finishAnimation();
        runNext();
    }
}
