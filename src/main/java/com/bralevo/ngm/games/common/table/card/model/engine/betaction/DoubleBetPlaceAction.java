/*
 * Doubles the bet of a single place as a separate double-action bet. A copy of the place's unit,
 * with golden chips always replaced by regular ones, is added to the place and to the model's
 * shared double bet unit. The copy is also pushed to the front of the history and its amount is
 * added to the total bet. restore takes the same path but skips the model's total bet check, while
 * perform runs that check first.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;

public class DoubleBetPlaceAction implements IRestorableBetAction {

    /**
     * Always passed to createCopy, so the doubled part never carries golden chips. This is why the
     * check below asks for a golden amount of 0.
     */
    protected static final boolean REPLACE_GC = true;

    @Override
    public BetActionResult restore(EngineModel data, IBetAction.Params params) {
        return perform(data, params, true);
    }

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        return perform(data, params, false);
    }

    protected BetActionResult perform(EngineModel data, IBetAction.Params params, boolean restore) {
        int betId = ((DoubleBetPlaceAction.Params) params).getBetId();
        BjBetPlace betPlace = data.getBetPlacesMap().get(betId);

        // The amount added equals the place's whole current bet. For example, 25 on the place
        // raises the total bet by 25.
        long addBet = betPlace.getTotalBet();

        BetActionResult result;
        if (!restore) {
            result = data.checkTotalBet(addBet, 0);
            if (result.isNotOk()) {
                return result;
            }
        }

        BetUnit copy = betPlace.getBetUnit().createCopy(REPLACE_GC);
        betPlace.addDoubleActionBet(copy);
        data.getDoubleBetUnit().addBet(copy);
        // The history entry keys the copy by the place id, so clearing that place also removes
        // this entry.
        data.getBetHistory().addFirst(new BetHistoryItem(BetUnitsMap.withBetUnit(betId, copy), null));
        data.addTotalBet(addBet);
        result = BetActionResult.OK;
        return result;
    }

    public static class Params implements IBetAction.Params {

        final int betId;

        public Params(int betId) {
            this.betId = betId;
        }

        public int getBetId() {
            return betId;
        }
    }
}
