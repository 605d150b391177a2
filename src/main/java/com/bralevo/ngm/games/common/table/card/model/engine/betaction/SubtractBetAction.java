/*
 * Takes one chip off a bet place. It first checks that the chip kind matches the place: golden
 * chips only from a place with a GC bet, regular chips only from a place without one. It then
 * works out the unit to remove and removes it, or empties the place when the unit covers it. Next
 * it lowers the table total and pushes a negated copy of the removed unit onto the bet history.
 * The history is emptied once the table total drops to zero or below.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.List;

public class SubtractBetAction implements IBetAction {

    @Override
    public BetActionResult perform(final EngineModel data, final IBetAction.Params params) {

        final Params addBetParams = (Params) params;

        final int betId = addBetParams.getBetId();
        final ChipData chipData = addBetParams.getChipData();

        final BetActionResult result;

        final BjBetPlace betPlace = data.getBetPlacesMap().get(betId);

        if (chipData.isGolden() && !betPlace.hasGoldenBet()) {
            result = BetActionResult.NO_GC_TO_REMOVE;
        } else if (chipData.isRegular() && betPlace.hasGoldenBet()) {
            result = BetActionResult.NO_RC_TO_REMOVE;
        } else {

            final BetUnit subtractedBetUnit = subtractChip(betPlace, chipData);

            // Negated so the total falls. Example: taking 25 off a total of 100 leaves 75.
            data.addTotalBet(-subtractedBetUnit.getTotalBet());
            data.getBetHistory().addFirst(subtractedChipToPlaceItem(betPlace.getId(), subtractedBetUnit));

            // if no bets left, clear bet history
            if (data.getTotalBet() <= 0) {
                data.getBetHistory().clear();
            }

            result = BetActionResult.OK;
        }

        return result;
    }


    /**
     * Depending on subtracted chip value, returns BetUnit for undoBet purpose
     */
    protected BetUnit subtractChip(final BjBetPlace betPlace, final ChipData chipData) {
        BetUnit subtractedBetUnit = calculateBetUnitToSubtract(betPlace, chipData);

        if (betPlace.getRegularBet() <= subtractedBetUnit.getRegularBet()
                && betPlace.getGoldenBet() <= subtractedBetUnit.getGoldenBet()) {
            // the whole place bet is removed, so the subtracted unit becomes exactly the place bet
            subtractedBetUnit.clearBet();
            subtractedBetUnit.addBet(betPlace.getBetUnit());
            betPlace.clearBet();
        } else {
            betPlace.undoBet(subtractedBetUnit);
        }

        return subtractedBetUnit;
    }

    /**
     * Depending on place content, returned BetUnit will be regular or golden
     */
    protected BetUnit calculateBetUnitToSubtract(final BjBetPlace betPlace, final ChipData chipData) {
        final BetUnit subtractedBetUnit;
        if (betPlace.hasGoldenBet()) { // place holds a GC bet
            subtractedBetUnit = new BetUnit(0, betPlace.getGcValues());
        } else if (chipData.getGoldenValue() > 0) { // chip has golden value, subtract its plain value
            subtractedBetUnit = new BetUnit(chipData.getValue(), null);
        } else {
            subtractedBetUnit = new BetUnit();
            subtractedBetUnit.addBet(chipData);
        }
        return subtractedBetUnit;
    }

    /**
     * Wrap undone bet in subzero BetUnit and convert to items history
     */
    protected BetHistoryItem subtractedChipToPlaceItem(final int betPlaceId, final BetUnit subtractedBetUnit) {
        return new BetHistoryItem(BetUnitsMap.withBetUnit(betPlaceId, negateBetUnit(subtractedBetUnit)));
    }

    /**
     * Golden units negate each GC value one by one, for example [5, 10] becomes [-5, -10]. Regular
     * units become one negative regular amount equal to their total, for example 25 becomes -25.
     */
    protected BetUnit negateBetUnit(final BetUnit betUnit) {
        BetUnit unit;
        if (betUnit.hasGoldenBet()) {
            final List<Long> negatedGcValues = new ArrayList<>();
            for (final Long gcValue : betUnit.getGcValues()) {
                negatedGcValues.add(-gcValue);
            }
            unit = new BetUnit(0, negatedGcValues);
        } else {
            unit = new BetUnit(-betUnit.getTotalBet(), null);
        }
        return unit;
    }

    /**
     * Holds the id of the place to reduce and the chip whose value is taken off.
     */
    public static class Params implements IBetAction.Params {
        protected final int betId;
        protected final ChipData chipData;

        public Params(final int betId, final ChipData chipData) {
            this.betId = betId;
            this.chipData = chipData;
        }

        public int getBetId() {
            return betId;
        }

        public ChipData getChipData() {
            return chipData;
        }
    }


}
