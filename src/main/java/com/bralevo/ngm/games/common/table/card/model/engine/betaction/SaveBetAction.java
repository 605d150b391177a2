/*
 * Stores the current bets as the previous round's item and empties the bet history. It then
 * deducts the GCs those bets used from the held GC totals, and always returns OK.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;

public class SaveBetAction implements IBetAction {

    @Override
    public BetActionResult perform(final EngineModel data, final Params params) {

        final BetUnitsMap betMap = data.createCurrentBetMap();
        data.setPrevRoundItem(betMap);
        data.getBetHistory().clear();

        // subtract GCs spent from total balance
        if (!data.getTotalGcMap().isEmpty()) {
            // Skipped when no GCs are held, so the deduction never runs on an empty map.
            data.subtractGcMap(data.getTotalGcMap(), betMap.getGcMap());
        }

        return BetActionResult.OK;

    }

}
