/*
 * Tracks the bet on one table place: the chips placed there, the limits for its bet type, and
 * whether the current or attempted total lies within those limits. The constructor first resolves
 * the bet type config from the game config and then the limits, so both lookups must succeed for
 * that type. canAddBet both answers the question and, as a side effect, sets betState and
 * attemptedBet. updateBetState reuses it with zero to refresh the state after the bets or the
 * limits change.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.BetTypeConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;

import java.util.List;
import java.util.Map;

public class BetPlace {

    /**
     * Holds every chip on this place; the instance is created once and then mutated in place, so
     * the object returned by getBetUnit stays live.
     */
    protected final BetUnit betUnit = new BetUnit();
    protected BetState betState = BetState.VALID;
    protected final BetPlaceConfig betPlaceConfig;
    protected final BetTypeConfig betTypeConfig;
    protected BetLimits betLimits;
    /**
     * Total from the most recent canAddBet check, that is, the current bet plus the amount tried.
     */
    protected long attemptedBet;

    public BetPlace(BetPlaceConfig betPlaceConfig) {
        this.betPlaceConfig = betPlaceConfig;
        betTypeConfig = RouletteGame.config().getBetTypesMap().get(betPlaceConfig.getBetType());
        updateBetLimits();
    }

    public void updateBetLimits() {
        LimitsData limitsData = RouletteGame.rouletteLimitsMap().get(betTypeConfig.getLimitType());
        long min = limitsData.getMinBet();
        // The maximum is scaled by the bet type's multiplier while the minimum is not, e.g. a max
        // of 100 with multiplier 5 gives 500. betState is not recomputed here, so call
        // updateBetState to re-check it.
        long max = limitsData.getMaxBet() * betTypeConfig.getLimitMultiplier();
        betLimits = new BetLimits(min, max);
    }

    public void updateBetState() {
        if (!betUnit.hasBet()) {
            betState = BetState.VALID;
        } else {
            // Re-checks the current total against the limits with nothing added; the boolean
            // result is ignored and only the state it sets matters.
            canAddBet(0);
        }
    }

    public boolean cantAddChip(ChipData chip) {
        return !canAddBet(chip.getValue());
    }

    public boolean canAddBet(BetUnit betUnit) {
        return canAddBet(betUnit.getTotalBet());
    }

    public boolean canAddBet(long addBet) {
        boolean result = true;
        attemptedBet = getTotalBet() + addBet;

        if (attemptedBet > betLimits.getMax()) {
            betState = BetState.EXCEED_MAX;
            result = false;
        } else if (attemptedBet < betLimits.getMin()) {
            betState = BetState.EXCEED_MIN;
        } else {
            betState = BetState.VALID;
        }

        return result;
    }

    public void clearBet() {
        betUnit.clearBet();
    }

    public void addBet(ChipData chip) {
        betUnit.addBet(chip);
    }

    public void addBet(BetUnit addBet) {
        betUnit.addBet(addBet);
    }

    public void undoBet(BetUnit undoBet) {
        betUnit.undoBet(undoBet);
    }

    public Map<Long, Integer> getGcMap() {
        return betUnit.getGcMap();
    }

    public int getId() {
        return betPlaceConfig.getId();
    }

    public BetState getBetState() {
        return betState;
    }

    public boolean isNotValid() {
        return !betState.isValid();
    }

    public long getTotalBet() {
        return betUnit.getTotalBet();
    }

    public long getRegularBet() {
        return betUnit.getRegularBet();
    }

    public long getGoldenBet() {
        return betUnit.getGoldenBet();
    }

    public List<Long> getGcValues() {
        return betUnit.getGcValues();
    }

    public boolean hasBet() {
        return betUnit.hasBet();
    }

    public boolean hasGoldenBet() {
        return betUnit.hasGoldenBet();
    }

    public long getPayoutValue() {
        // Returns the stake times the payout multiplier plus the stake, e.g. 10 on a multiplier of
        // 35 gives 360.
        return betUnit.getTotalBet() * (betTypeConfig.getPayoutMultiplier() + 1);
    }

    public List<Integer> getPockets() {
        return betPlaceConfig.getPockets();
    }

    public boolean containsPocket(int pocketNumber) {
        return betPlaceConfig.getPockets().contains(pocketNumber);
    }

    public BetUnit getBetUnit() {
        return betUnit;
    }

    public BetLimits getBetLimits() {
        return betLimits;
    }

    public BetTypeConfig getBetTypeConfig() {
        return betTypeConfig;
    }

    public BetPlaceConfig getBetPlaceConfig() {
        return betPlaceConfig;
    }

    public BetType getBetType() {
        return betPlaceConfig.getBetType();
    }
}
