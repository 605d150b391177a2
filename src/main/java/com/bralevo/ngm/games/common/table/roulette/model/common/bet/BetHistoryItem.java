/*
 * Records one set of placed bets as a place-to-units map plus an optional neighbour map, where
 * null means there were no neighbour bets. The totals and golden-chip counts come from the main
 * map only, and the neighbour total is read separately through getNeighborBet.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

import java.util.Map;

public class BetHistoryItem {

    protected final BetUnitsMap betMap;
    protected final BetUnitsMap neighborBetMap;

    public BetHistoryItem(BetUnitsMap betMap, BetUnitsMap neighborBetMap) {
        this.betMap = betMap;
        this.neighborBetMap = neighborBetMap;
    }

    public BetHistoryItem(BetUnitsMap betMap) {
        this(betMap, null);
    }

    public BetUnitsMap getBetMap() {
        return betMap;
    }

    public BetUnitsMap getNeighborBetMap() {
        return neighborBetMap;
    }

    public long getTotalBet() {
        return betMap.getTotalBet();
    }

    public long getGoldenBet() {
        return betMap.getGoldenBet();
    }

    public long getRegularBet() {
        return betMap.getRegularBet();
    }

    public long getNeighborBet() {
        return neighborBetMap != null ? neighborBetMap.getTotalBet() : 0;
    }

    public boolean hasNeighborBet() {
        return neighborBetMap != null;
    }

    public BetHistoryItem createCopy() {
        // Copies both maps deeply through createCopy and keeps a missing neighbour map null, so
        // changing the copy leaves this item untouched.
        return new BetHistoryItem(
            betMap.createCopy(),
            neighborBetMap != null ? neighborBetMap.createCopy() : null
        );
    }

    public Map<Long, Integer> getGcMap() {
        return betMap.getGcMap();
    }
}
