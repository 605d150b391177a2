/*
 * Slot engine whose totals come straight from the server's spin response, so no local payout math
 * is applied. getTotalWin ignores the winnings list and reads the amount from the round
 * processor's spin info, which requires that processor to be a MathlessRoundProcessor.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.engine.math;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.List;

public class MathlessSlotEngine extends SlotEngine {

    @Override
    protected void prepareWinnings(List<RoundWin> winnings, double gameModeMultiplier) {
        // Do nothing because win has been provided with the server response
    }

    @Override
    public long getTotalWin(List<RoundWin> winnings) {
        MathlessSpinInfo spinInfo = ((MathlessRoundProcessor) SlotGame.roundProcessor()).getSpinInfo();
        // The result is 0 when the spin info, its won component or the total amount is missing,
        // for example before any spin has been received.
        return spinInfo != null && spinInfo.getWon() != null && spinInfo.getWon().getTotalWinAmount() != null
                ? spinInfo.getWon().getTotalWinAmount() : 0;
    }
}
