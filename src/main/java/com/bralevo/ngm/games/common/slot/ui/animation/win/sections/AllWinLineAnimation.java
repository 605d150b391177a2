/*
 * AllWinsAnimation limited to one win type. The one-argument constructor picks WAY for the
 * ALL_WAYS math pattern and LINE otherwise. The section is shown only when the spin has more than
 * one win of that type.
 */
package com.bralevo.ngm.games.common.slot.ui.animation.win.sections;

import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;

/**
 * Animation for AllWinLines and AllWays wins
 */
public class AllWinLineAnimation extends AllWinsAnimation {

    private RoundWin.Type winType;

    public AllWinLineAnimation(IWinAnimatorData data, RoundWin.Type winType) {
        super(data);
        this.winType = winType;
    }

    public AllWinLineAnimation(IWinAnimatorData data) {
        this(data, SlotGame.config().getMathPattern() == SlotGameConfiguration.MathPattern.ALL_WAYS ? RoundWin.Type.WAY : RoundWin.Type.LINE);
    }

    @Override
    public boolean isActive() {
        // In turbo mode it is skipped unless the spin is a big win. It returns true as soon as a
        // second matching win is counted, so a spin with a single line win gives false.
        if (SlotGame.settings().isTurbo() && !winData.isBigWin()) return false;

        int lines = 0;
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.getType() == winType) {
                lines++;
                if (lines > 1) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void processWin(RoundWin win) {
        // Wins of other types add no lines, frames or highlights.
        if (win.getType() == winType)
            super.processWin(win);
    }

    @Override
    protected void highlightSymbols(RoundWin win) {
        // When the all-symbols animation is configured, no highlight widgets are created here.
        if (SlotGame.config().getAnimationsConfig().isAnimateAllSymbols())
            return;
        super.highlightSymbols(win);
    }

}
