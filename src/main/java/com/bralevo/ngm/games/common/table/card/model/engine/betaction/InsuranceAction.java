/*
 * Places an insurance bet for one player, sized as a fraction of the bet on that player's main
 * hand's bet place. The amount becomes a regular-only unit on the model's shared insurance place.
 * It is also stored per player, pushed to the front of the history and added to the total bet.
 * restore skips the model's total bet check, while perform runs it.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;

/**
 * Action for placing an insurance bet for a player's main hand
 */
public class InsuranceAction implements IRestorableBetAction {

    @Override
    public BetActionResult restore(EngineModel data, IBetAction.Params params) {
        return perform(data, params, true);
    }

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        return perform(data, params, false);
    }

    protected BetActionResult perform(EngineModel data, IBetAction.Params params, boolean restore) {
        InsuranceAction.Params insuranceActionParams = (InsuranceAction.Params) params;
        int playerId = insuranceActionParams.getPlayerId();
        float multiplayer = insuranceActionParams.getMultiplier();
        // The place id is found through the player's main hand, then the place itself is taken
        // from the model's bet places map. Both the player id and that place id must exist.
        int betPlaceId = data.getPlayersMap().get(playerId).getMainHand().getBetPlace().getId();
        BjBetPlace betPlace = data.getBetPlacesMap().get(betPlaceId);

        // The cast truncates toward zero. For example, a bet of 25 with multiplier 0.5 gives 12.5,
        // which becomes 12. The unit is built with a null golden part.
        BetUnit addBet = new BetUnit((long) (betPlace.getTotalBet() * multiplayer), null);

        BetActionResult result;
        if (!restore) {
            // Only the regular amount is checked, with a golden amount of 0.
            result = data.checkTotalBet(addBet.getRegularBet(), 0);
            if (result.isNotOk()) {
                return result;
            }
        }

        BjBetPlace insurancePlace = data.getInsuranceBetPlace();
        insurancePlace.addBet(addBet);
        // put replaces any earlier insurance entry for the same player, while the insurance place
        // keeps adding each amount.
        data.getPlayersInsuranceBet().put(playerId, addBet);
        data.getBetHistory().addFirst(createHistoryItem(insurancePlace, addBet));
        data.addTotalBet(addBet.getRegularBet());
        result = BetActionResult.OK;
        return result;
    }

    protected BetHistoryItem createHistoryItem(BjBetPlace insurancePlace, BetUnit addBet) {
        BetUnitsMap betUnitsMap = BetUnitsMap.withBetUnit(insurancePlace.getId(), addBet);
        return new BetHistoryItem(betUnitsMap);
    }

    public static class Params implements IBetAction.Params {

        final int playerId;
        final float multiplier;

        public Params(int playerId, float multiplier) {
            this.playerId = playerId;
            this.multiplier = multiplier;
        }

        public int getPlayerId() {
            return playerId;
        }

        public float getMultiplier() {
            return multiplier;
        }
    }

}
