/*
 * Doubles every placed bet in one step. perform first checks that each occupied place can take
 * another copy of its own bet unit. It then asks the model whether the current total can be added,
 * including the golden part unless golden chips are replaced with regular ones. When golden chips
 * are kept, it also checks that enough of each placed value remain. On success it adds a copy of
 * each place's unit to that place, records all the copies as a single history item, and adds the
 * old total to the total bet.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;

import java.util.Iterator;
import java.util.Map;

/**
 * Action for doubling all placed bets
 */
public class DoubleBetAction implements IBetAction {

    @Override
    public BetActionResult perform(EngineModel data, IBetAction.Params params) {
        BetActionResult result;
        if (!canDoublePlacedBets(data)) {
            result = BetActionResult.PLACE_LIMIT_EXCEEDED;
        } else {
            boolean replaceGcWithRegular = ((DoubleBetAction.Params) params).isReplaceGcWithRegular();
            // The amount added equals the current total. For example, a total of 30 is checked as
            // an addition of 30 and becomes 60.
            long addBet = data.getTotalBet();
            // Replacing golden chips with regular ones means the doubled part asks for no golden
            // amount.
            long addGoldenBet = replaceGcWithRegular ? 0 : data.getGoldenBet();
            result = data.checkAddBet(addBet, addGoldenBet);
            if (!result.isNotOk()) {
                if (!replaceGcWithRegular && cannotDoublePlacedGc(data)) {
                    result = BetActionResult.NO_SUITABLE_GC;
                } else {
                    // createDoubleBetUnitsMap also adds the copies to the places, so the places
                    // change here, before the total is updated.
                    data.getBetHistory().addFirst(new BetHistoryItem(createDoubleBetUnitsMap(data, replaceGcWithRegular)));
                    data.addTotalBet(addBet);
                    result = BetActionResult.OK;
                }
            }
        }
        return result;
    }

    /**
     * For each golden chip value placed, doubling needs twice the placed count. For example, 2
     * placed of a value with 3 in total gives 4 > 3, which returns true. With no golden chips it
     * returns false. Every placed value must have an entry in the total map, because that entry is
     * unboxed to int.
     */
    protected boolean cannotDoublePlacedGc(EngineModel data) {
        boolean result;
        if (data.hasGc()) {
            Map<Long, Integer> placedGcMap = data.getPlacedGcMap();
            result = false;
            Iterator<Map.Entry<Long, Integer>> iterator = placedGcMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Integer> entry = iterator.next();
                long placedChipsCount = entry.getValue();
                int totalChipsCount = data.getTotalGcMap().get(entry.getKey());
                if (placedChipsCount * 2 > totalChipsCount) {
                    result = true;
                    break;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * result turns false at the first place that fails and stays false because of the !result
     * test. An empty map gives true.
     */
    protected boolean canDoublePlacedBets(EngineModel data) {
        boolean result = true;
        for (BjBetPlace betPlace : data.getBetPlacesMap().values()) {
            if (!canDoublePlacedBets(betPlace) || !result) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * An empty place always passes. An occupied place needs room for one more copy of its own
     * unit.
     */
    protected boolean canDoublePlacedBets(BjBetPlace betPlace) {
        return !betPlace.hasBet() ||
                betPlace.canAddBet(betPlace.getBetUnit());
    }

    /**
     * Copies the unit of each occupied place, converting golden chips to regular when the flag is
     * set. Each copy is added to its place and keyed by that place's id.
     */
    protected BetUnitsMap createDoubleBetUnitsMap(EngineModel data, boolean replaceGcWithRegular) {
        BetUnitsMap doubleBetUnitsMap = new BetUnitsMap();
        Iterator<Map.Entry<Integer, BjBetPlace>> iterator = data.getBetPlacesMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, BjBetPlace> entry = iterator.next();
            BjBetPlace betPlace = entry.getValue();
            if (betPlace.hasBet()) {
                BetUnit copy = betPlace.getBetUnit().createCopy(replaceGcWithRegular);
                betPlace.addBet(copy);
                doubleBetUnitsMap.put(betPlace.getId(), copy);
            }
        }
        return doubleBetUnitsMap;
    }

    public static class Params implements IBetAction.Params {

        protected final boolean replaceGcWithRegular;

        public Params(boolean replaceGcWithRegular) {
            this.replaceGcWithRegular = replaceGcWithRegular;
        }

        public boolean isReplaceGcWithRegular() {
            return replaceGcWithRegular;
        }
    }
}
