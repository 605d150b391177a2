/*
 * Empties every bet place and the shared double bet unit, sets the total bet to zero and clears
 * the history. Params is not read, so callers such as RebetAction pass null. The result is always
 * OK.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;

public class ClearAllBetsAction implements IBetAction {

    @Override
    public BetActionResult perform(EngineModel data, Params params) {
        for (BjBetPlace betPlace : data.getBetPlacesMap().values()) {
            betPlace.clearBet();
        }
        data.getDoubleBetUnit().clearBet();

        data.getTotalBetProperty().setValue(0);
        data.getBetHistory().clear();
        return BetActionResult.OK;
    }

}
