/*
 * Declares the bet-table engine: placing, doubling, undoing, rebetting and clearing bets, tracking
 * bet places, totals, history and several Long-to-Integer maps, and computing the win for a
 * pocket.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.utils.binding.properties.LongProperty;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public interface IRouletteEngine {
    void updateBetLimits();

    void reset();

    BetActionResult doubleBet(boolean isGoldenChips);

    Map<Long, Integer> updateGcBonusIdList(final List<List<Long>> data);

    Map<Long, Integer> getAvailableGcMap();

    boolean hasGc();

    boolean isGcPlaced();

    Map<Long, Integer> getPlacedGcMap();

    boolean undoBet();

    void retainWinningBets(Integer pocketNumber);

    LongProperty getTotalBetProperty();

    void updateTotalGcMap(final Map<Long, Integer> gcMap);

    Map<Long, Integer> getTotalGcMap();

    BetActionResult rebetAndDouble(boolean includeGoldenChips);

    BetActionResult rebet(boolean includeGoldenChips);

    boolean isAllBetsValid();

    void clearAllBets();

    BetActionResult addNeighborBet(final List<Integer> first, final List<Integer> second, final ChipData chipData, final boolean lock);

    BetActionResult addBet(final BetPlace betPlace, final ChipData chipData);

    BetActionResult addBet(final int id, final ChipData chipData);

    BetActionResult addBet(final Map<Integer, ChipData> map);

    List<Integer> getPlacedBetIds();

    Collection<BetPlace> getPlacedBetPlaces();

    /**
     * RoundProcessor deducts this amount from the balance when a round starts and refunds it if
     * the deal fails.
     */
    long getRegularBet();

    List<BetPlace> getInvalidBetPlaces();

    long getTotalBet();

    BetUnitsMap getNeighborBetMap();

    /**
     * RoundProcessor adds the returned amount to the balance after a successful deal.
     */
    long calculateWinAmount(final Integer pocketNumber);

    BetHistoryItem getPreviousRoundItem();

    /**
     * RoundProcessor walks this map's values and sends one add-coin request for each bet place
     * that holds a bet.
     */
    Map<Integer, BetPlace> getBetPlacesMap();

    LinkedList<BetHistoryItem> getBetHistory();
}
