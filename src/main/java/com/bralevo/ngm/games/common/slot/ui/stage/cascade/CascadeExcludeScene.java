/*
 * A cascade variant that blows up the winning slots on every wave that has wins and adds each
 * wave's win to totalWin. totalWin is reset at the start of each round. A wave with no wins runs
 * the base final-wave path, and this class's processFinalWave adds the accumulated amount before
 * the base class finishes.
 */
package com.bralevo.ngm.games.common.slot.ui.stage.cascade;

import com.bralevo.ngm.games.common.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;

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
            totalWin += ((CascadeRoundProcessor) roundProcessor).getTotalWin(winnings);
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
