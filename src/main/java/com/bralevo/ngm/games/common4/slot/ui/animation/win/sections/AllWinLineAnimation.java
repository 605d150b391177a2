/*
 * Shows all wins of one type at once. It filters the base all-wins display by win type and skips
 * per-symbol highlights when all symbols are animated some other way.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;

public class AllWinLineAnimation extends AllWinsAnimation {
    private RoundWin.Type winType;

    public AllWinLineAnimation(IWinAnimatorData winData, RoundWin.Type winType) {
        super(winData);

        this.winType = winType;
    }

    public AllWinLineAnimation(IWinAnimatorData winData) {
        // Uses WAY wins when the math pattern is ALL_WAYS, otherwise LINE.
        this(winData, SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS ? RoundWin.Type.WAY : RoundWin.Type.LINE);
    }

    @Override
    public boolean isActive() {
        if(!winData.isTurbo()) {
            int c = 0;
            for (RoundWin win : winData.getSpinResult().getRoundWins()) {
                // c counts only wins of the chosen type, and the section runs only for two or
                // more. For example, LINE, SCATTER, LINE gives c = 2 and returns true.
                if (win.getType() == winType && ++c > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void processWin(RoundWin win) {
        if (win.getType() == winType) {
            super.processWin(win);
        }
    }

    @Override
    protected void highlightSymbols(RoundWin win) {
        if(!SlotGame.config().getAnimationsConfig().isAnimateAllSymbols()) {
            super.highlightSymbols(win);
        }
    }
}
