/*
 * Removes every chip from one bet place and erases that place from every history item, so later
 * undo steps no longer point at it. The params must be ClearBetAction.Params, and the id must
 * exist in the bet places map.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;

import java.util.LinkedList;

/**
 * Action for clear bet from bet place by id
 */
public class ClearBetAction implements IBetAction {

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        int betId = ((ClearBetAction.Params) params).getBetId();
        BjBetPlace clearBetPlace = data.getBetPlacesMap().get(betId);
        // This runs before clearBet because the amount is read from the place, which would report
        // zero after it is cleared.
        data.addTotalBet(-clearBetPlace.getTotalBet());
        clearBetPlace.clearBet();
        LinkedList<BetHistoryItem> betHistory = data.getBetHistory();
        // The loop walks backwards so that removing index i does not shift items it has not yet
        // visited. For example, history [A{1,2}, B{1}] with place 1 cleared drops B and leaves A
        // holding only place 2.
        for (int i = betHistory.size() - 1; i >= 0; i--) {
            BetUnitsMap betMap = betHistory.get(i).getBetMap();
            betMap.remove(betId);
            if (betMap.isEmpty()) {
                betHistory.remove(i);
            }
        }
        return BetActionResult.OK;
    }

    public static class Params implements IBetAction.Params {

        protected final int betId;

        public Params(int betId) {
            this.betId = betId;
        }

        public int getBetId() {
            return betId;
        }

    }

}
