/*
 * Cascades by blowing up every winning slot each wave and adding that wave's engine win to
 * totalWin, which is reset at each deferred round. A wave with no wins falls through to the base
 * final wave. There, processFinalWave passes the sum through the win processor and adds it to the
 * spin result's total before the base credits the balance.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;

import java.util.List;

public class CascadeExcludeScene<T extends IBaseMainView> extends CascadeMainScene<T> {

    protected long totalWin;

    @Override
    protected void playDeferredRound() {
        super.playDeferredRound();
        totalWin = 0;
    }

    @Override
    protected void processNextWave(List<RoundWin> winnings) {
        if (!winnings.isEmpty()) {
            totalWin += slotEngine.getTotalWin(winnings);
            blowUp(getWinningSlots(winnings));
        } else {
            super.processNextWave(winnings);
        }
    }

    @Override
    protected void processFinalWave() {
        totalWin = SlotGame.winProcessor().addWin(totalWin);
        ((SpinResult) spinResult).setTotalWin(spinResult.getTotalWin() + totalWin);
        super.processFinalWave();
    }
}
