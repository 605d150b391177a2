/*
 * Tracks the chips on one bet place as two bet units, the regular bet and a double-action bet, and
 * checks their combined total against the place's limits. Adding, undoing or clearing chips
 * refreshes betState through updateBetState. Totals and golden amounts are summed across both
 * units.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.List;

public class BjBetPlace {

    protected BetState betState = BetState.VALID;

    protected final int id;
    protected final BetLimits betLimits;
    protected final BetUnit betUnit;
    protected final BetUnit doubleActionBet;

    public BjBetPlace(int id, BetLimits betLimits) {
        this.id = id;
        this.betLimits = betLimits;
        // Both factories run inside this constructor, so a subclass override runs before the
        // subclass's own fields are initialised.
        betUnit = createBetUnit();
        doubleActionBet = createDoubleActionBet();
    }

    protected BetUnit createDoubleActionBet() {
        return new BetUnit();
    }

    protected BetUnit createBetUnit() {
        return new BetUnit();
    }

    public void updateBetState() {
        long totalBet = getTotalBet();
        // A zero total is always VALID. For example, with min 10 and max 100, a total of 150 gives
        // EXCEED_MAX, 5 gives EXCEED_MIN, and 0 or 50 gives VALID.
        if (totalBet > 0 && totalBet > betLimits.getMax()) {
            betState = BetState.EXCEED_MAX;
        } else if (totalBet > 0 && totalBet < betLimits.getMin()) {
            betState = BetState.EXCEED_MIN;
        } else {
            betState = BetState.VALID;
        }
    }

    public boolean canAddBet(BetUnit betUnit) {
        return canAddBet(betUnit.getTotalBet());
    }

    /**
     * Only the maximum is checked, against the sum of both units. With max 100 and 90 already
     * placed, adding 10 passes and adding 11 fails.
     */
    public boolean canAddBet(long addBet) {
        long attemptedBet = getTotalBet() + addBet;
        return attemptedBet <= betLimits.getMax();
    }

    /**
     * updateBetState is not called here, so betState keeps its old value until the next add, undo
     * or clear.
     */
    public void addDoubleActionBet(BetUnit betUnit) {
        doubleActionBet.addBet(betUnit);
    }

    public boolean hasDoubleActionBet() {
        return doubleActionBet.hasBet();
    }

    public BetUnit getDoubleActionBet() {
        return doubleActionBet;
    }

    public void addBet(ChipData chip) {
        betUnit.addBet(chip);
        updateBetState();
    }

    public void addBet(BetUnit addBet) {
        betUnit.addBet(addBet);
        updateBetState();
    }

    public void undoBet(BetUnit undoBet) {
        // Undo takes from the double-action unit while it holds any bet, and reaches the regular
        // unit only once that unit is empty.
        if (doubleActionBet.hasBet()) {
            doubleActionBet.undoBet(undoBet);
        } else {
            betUnit.undoBet(undoBet);
        }
        updateBetState();
    }

    public void clearBet() {
        betUnit.clearBet();
        doubleActionBet.clearBet();
        updateBetState();
    }

    /**
     * Only the regular unit is checked, so a double-action bet on its own does not count.
     */
    public boolean hasBet() {
        return betUnit.hasBet();
    }

    public boolean isExceedLimit() {
        return betState.isExceedMax() || betState.isExceedMin();
    }

    public boolean hasGoldenBet() {
        return betUnit.hasGoldenBet();
    }

    public BetUnit getBetUnit() {
        return betUnit;
    }

    public long getGoldenBet() {
        return betUnit.getGoldenBet() + doubleActionBet.getGoldenBet();
    }

    /**
     * The whole double-action total, not only its regular part, is added to the regular unit's
     * regular amount.
     */
    public long getRegularBet() {
        return betUnit.getRegularBet() + doubleActionBet.getTotalBet();
    }

    public long getTotalBet() {
        return betUnit.getTotalBet() + doubleActionBet.getTotalBet();
    }

    public List<Long> getGcValues() {
        List<Long> goldenChipValues = new ArrayList<>(betUnit.getGcValues());
        if (doubleActionBet.getGcValues() != null) {
            goldenChipValues.addAll(doubleActionBet.getGcValues());
        }
        return goldenChipValues;
    }

    public int getId() {
        return id;
    }

    public BetLimits getBetLimits() {
        return betLimits;
    }

    @Override
    public String toString() {
        return "BjBetPlace{"
                + "betUnit=" + betUnit
                + ", doubleActionBet=" + doubleActionBet
                + ", getId=" + id
                + ", betLimits=" + betLimits
                + ", betState=" + betState
                + '}';
    }
}
