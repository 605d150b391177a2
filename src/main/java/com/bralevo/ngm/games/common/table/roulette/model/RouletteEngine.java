/*
 * Keeps one player's roulette bets for a round. It holds a BetPlace per configured place id, a
 * separate neighbor-bet map, a running total-bet property, an undo stack of signed history items,
 * and golden-chip counts with their bonus records. Each betting action first checks balance and
 * table limit through checkTotalBet, then per-place limits and golden-chip rules. Only after those
 * checks does it change places, push an item onto the head of betHistory and shift the total by
 * the same amount. calculateWinAmount snapshots the table into previousRoundItem and consumes
 * placed golden chips, and rebet later replays that snapshot. retainWinningBets ends a round by
 * clearing places that did not win.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.GameFlowConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.BetPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.NeighborPlaceConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import static com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult.*;

@SuppressWarnings("WeakerAccess")
public class RouletteEngine implements IRouletteEngine {
    /**
     * Slots inside each inner list of gcBonusIdList: chip value, remaining chip count, and bonus
     * id. retrieveGcBonusId, subtractGcBonusId and goldenChipRequestData read these positions.
     */
    public static final int CHIP_VALUE_INDEX = 0;
    public static final int CHIP_AMOUNT_INDEX = 1;
    public static final int CHIP_BONUS_ID_INDEX = 2;

    /**
     * Running table total. It is changed only by signed deltas through addTotalBet and is never
     * recomputed from the places. Every path that changes a place must therefore shift it by the
     * same amount, or the total and the places drift apart.
     */
    protected final LongProperty totalBetProperty = new LongProperty(0L);
    /**
     * Neighbor bets, keyed by neighbor place id and kept apart from betPlacesMap. They are cleared
     * at round end by retainWinningBets and clearAllBets, and restored by undo and rebet.
     */
    protected final BetUnitsMap neighborBetMap = new BetUnitsMap();

    /**
     * Undo stack with the newest item at the head: every action uses addFirst and undoBet uses
     * removeFirst. Units are signed, positive for chips that were added and negative for chips
     * that were removed.
     */
    protected final LinkedList<BetHistoryItem> betHistory = new LinkedList<>();
    /**
     * Golden chips the player owns, as chip value to count. Placed chips stay counted here until
     * saveRoundBet consumes them, so the available count is this map minus the chips on the table.
     */
    protected final Map<Long, Integer> totalGcMap = new HashMap<>();
    protected final GameFlowConfig gameFlowConfig = RouletteGame.config().getGameFlowConfig();
    protected final UserContext userContext = GameContext.user();
    protected final ServerTimeout serverTimeout = Network.getTimeout();
    /**
     * Bonus records, each a list read through the CHIP_* index constants. updateGcBonusIdList only
     * keeps records whose amount is above zero.
     */
    protected final List<List<Long>> gcBonusIdList = new ArrayList<>();

    /**
     * Filled once by the constructor and never resized. A lookup with an id that is not in the
     * table config returns null.
     */
    protected final Map<Integer, BetPlace> betPlacesMap = new HashMap<>();
    /**
     * Snapshot of the last settled round, set by saveRoundBet. It is null before the first
     * calculateWinAmount and after reset, and rebet reads it without a null check.
     */
    protected BetHistoryItem previousRoundItem; // totalBet, betMap and neighbors

    /**
     * A later config entry with the same id replaces the earlier BetPlace.
     */
    public RouletteEngine(final RouletteConfig config) {
        for (final BetPlaceConfig bpConfig : config.getTableConfig().getBetPlaceIdsMap().values()) {
            betPlacesMap.put(bpConfig.getId(), new BetPlace(bpConfig));
        }
    }

    @Override
	public Map<Long, Integer> getAvailableGcMap() {
        // Copies the map so callers cannot change totalGcMap. Example: owned {100:3} with one
        // place holding a 100 chip gives {100:2}. A value whose count reaches zero is removed, so
        // lookups return null rather than 0.
        final Map<Long, Integer> availableGcMap = new HashMap<>(totalGcMap);

        // While the deal state reports dealing, placed chips are not subtracted and the full owned
        // counts come back.
        if (isPlacedGcAvailable()) {
            subtractPlacedGc(availableGcMap);
        }

        return availableGcMap;
    }

    protected boolean isPlacedGcAvailable() {
        return !RouletteGame.state().getDealState().isDealing();
    }

    /**
     * Subtracts one chip per gc value on each golden place, going through subtractGc, which
     * removes a value once its count falls to zero.
     */
    protected void subtractPlacedGc(final Map<Long, Integer> gcMap) {
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                for (final Long gcValue : betPlace.getGcValues()) {
                    subtractGc(gcMap, gcValue, 1);
                }
            }
        }
    }

    /**
     * Counts placed golden chips per value across all places. Example: places holding [50] and
     * [50, 100] give {50:2, 100:1}. The result is empty when no place has a golden bet.
     */
    @Override
    public Map<Long, Integer> getPlacedGcMap() {
        final Map<Long, Integer> placedGcMap = new HashMap<>();

        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                for (final Long gcValue : betPlace.getGcValues()) {
                    Integer gcAmount = placedGcMap.get(gcValue);
                    gcAmount = gcAmount == null ? 1 : (gcAmount + 1);
                    placedGcMap.put(gcValue, gcAmount);
                }
            }
        }

        return placedGcMap;
    }

    /**
     * Runs only when shouldRemoveUnavailableGc allows it. For each golden place it removes the
     * place's whole golden unit, lowers the total by that unit and drops matching history items.
     * Returns true whenever the removal pass ran.
     */
    public boolean removeUnavailableGc() {
        boolean removed = false;

        final boolean shouldRemoveUnavailableGc = shouldRemoveUnavailableGc();
        if (shouldRemoveUnavailableGc) {
            for (final BetPlace betPlace : betPlacesMap.values()) {
                if (betPlace.hasGoldenBet()) {
                    // The first gc value is used only to match history items.
                    // calculateBetUnitToSubtract takes every gc value on a golden place, so the
                    // whole golden unit is removed.
                    final Long gcValue = betPlace.getGcValues().get(0);
                    final BetUnit subtractedBetUnit = calculateBetUnitToSubtract(betPlace, ChipData.golden(gcValue));
                    subtractBetUnitFromMainBetPlace(betPlace, subtractedBetUnit);
                    addTotalBet(-subtractedBetUnit.getTotalBet());

                    final Iterator<BetHistoryItem> iter = betHistory.iterator();
                    while (iter.hasNext()) {
                        final BetHistoryItem historyItem = iter.next();
                        // Drops every undo item whose bet map golden total equals this chip value,
                        // so undo cannot put the removed chip back.
                        if (gcValue.intValue() == historyItem.getBetMap().getGoldenBet()) {
                            iter.remove();
                        }
                    }
                }
            }

            removed = true;
        }

        return removed;
    }

    protected boolean shouldRemoveUnavailableGc() {
        boolean shouldRemove = false;

        // Applies only to golden-chip version 2, while bets are being placed and some golden chip
        // is on the table.
        if (isSecondGcVersion()) {
            final Map<Long, Integer> placedGcMap = getPlacedGcMap();
            final boolean isPlacingBetsState = RouletteGame.state().getDealState().isPlacingBets();
            if (!placedGcMap.isEmpty() && isPlacingBetsState) {
                final Set<Long> placedValues = placedGcMap.keySet();
                // placed chips are removed only if none of them is still backed by a bonus
                shouldRemove = true;
                // Example: placed values {100} and bonus records for values 50 and 100 give false,
                // because the 100 chip still has a backing record. With only a 50 record the
                // result is true.
                for (final List<Long> gcBonus : gcBonusIdList) {
                    if (placedValues.contains(gcBonus.get(0))) {
                        shouldRemove = false;
                        break;
                    }
                }
            }
        }

        return shouldRemove;
    }

    @Override
	public void updateBetLimits() {
        // Each place recomputes its own limits. The engine keeps no limit state of its own.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            betPlace.updateBetLimits();
        }
    }

    /**
     * The balance only has to cover the non-golden part. Example: balance 50, new total 120,
     * golden 100 needs 20, which passes. The balance check runs first, so a bet that fails both
     * checks reports INSUFFICIENT_BALANCE.
     */
    protected BetActionResult checkTotalBet(final long newTotalBet, final long newGoldenBet) {
        final long balanceAmount = userContext.getBalance().getAmount();
        final BetActionResult result;

        if (balanceAmount < newTotalBet - newGoldenBet) {
            checkForInsufficientBalance(balanceAmount, newTotalBet);
            result = INSUFFICIENT_BALANCE;
        } else if (RouletteGame.tableLimits().getMaxBet() > 0L && newTotalBet > RouletteGame.tableLimits().getMaxBet()) {
            result = TABLE_LIMIT_EXCEEDED;
        } else {
            result = OK;
        }

        return result;
    }

    /**
     * In offline mode without a low-balance reset, if the balance still covers the minimum bet and
     * the first configured coin size, the player gets an info message. In every other case an
     * InsufficientBalanceEvent carries the attempted total.
     */
    protected void checkForInsufficientBalance(final long userBalance, final long newTotalBet) {
        final long minCoin = TableGame.limits().getCoinSizes().get(0);
        final long minBet = TableGame.limits().getMinBet();
        if (GameContext.user().isOfflineMode()
                && !gameFlowConfig.shouldResetBalanceIfLow()
                && userBalance >= minBet && userBalance >= minCoin) {
            TableGame.cp().sendInfoMessageRequest(Resources.getText("mb.insufficient"), null);
        } else {
            Events.fire(new InsufficientBalanceEvent(newTotalBet));
        }
    }

    protected BetActionResult checkAddBet(final long addBet, final long gcBet) {
        // Adds the deltas to the current table totals, so every add path is checked against the
        // table as it will look afterwards.
        return checkTotalBet(getTotalBet() + addBet, getGoldenBet() + gcBet);
    }

    @Override
	public List<Integer> getPlacedBetIds() {
        // Order follows HashMap iteration, not id order.
        final List<Integer> placedBetIds = new ArrayList<>();

        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                placedBetIds.add(betPlace.getId());
            }
        }

        return placedBetIds;
    }

    @Override
	public Collection<BetPlace> getPlacedBetPlaces() {
        final Collection<BetPlace> places = new ArrayList<>();

        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                places.add(betPlace);
            }
        }

        return places;
    }

    @Override
	public long calculateWinAmount(final Integer pocket) {
        // saveRoundBet runs first and consumes placed golden chips from totalGcMap. A second call
        // in the same round would consume them again.
        saveRoundBet();

        long winAmount = 0L;
        final boolean deductFromWin = shouldDeductFromWin();
        // Sums the payout of every place that covers the pocket. With deduction on, the golden
        // stake is taken off. Example: payout 3600 and golden 100 add 3500.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.containsPocket(pocket)) {
                winAmount += betPlace.getPayoutValue();
                if (deductFromWin) {
                    winAmount -= betPlace.getGoldenBet();
                }
            }
        }

        return winAmount;
    }

    protected boolean shouldDeductFromWin() {
        // A custom cheat value takes priority. Without one, golden-chip version 2 turns the
        // deduction on.
        final Boolean deductFromWin = (Boolean) RouletteGame.state().getCustomCheat("deduct_from_win");
        return deductFromWin != null ? deductFromWin : isSecondGcVersion();
    }

    @Override
	public void retainWinningBets(final Integer winPocket) {
        // Retaining clears betHistory so undo cannot reach the settled round. Only losing, empty
        // or dropped golden places are cleared, and their totals come off the total. Neighbor bets
        // are cleared in both branches.
        if (shouldRetainBets()) {
            betHistory.clear();

            long notRetainedBet = 0L;
            final boolean shouldNotRetainGc = shouldNotRetainGc();
            for (final BetPlace betPlace : betPlacesMap.values()) {
                if (shouldNotRetain(betPlace, winPocket, shouldNotRetainGc)) {
                    notRetainedBet += betPlace.getTotalBet();
                    betPlace.clearBet();
                }
            }
            addTotalBet(-notRetainedBet);
        } else {
            // clearAllBets also sends the network clear-bet call, which the retain branch does
            // not.
            clearAllBets();
        }
        neighborBetMap.clear();
    }

    protected boolean shouldNotRetain(final BetPlace betPlace, final Integer winPocket, final boolean shouldNotRetainGc) {
        // The golden flag is worked out once for the whole table, so one golden place that owned
        // chips cannot cover makes every golden winning place clear.
        return !betPlace.containsPocket(winPocket)
                || !betPlace.hasBet()
                || (betPlace.hasGoldenBet() && shouldNotRetainGc);
    }

    protected boolean shouldNotRetainGc() {
        boolean notRetain = false;

        // Works on a copy and consumes each golden place's chips in turn. Example: owned {100:1}
        // with two golden places each holding [100]: the first place consumes the chip and the
        // second fails, so the result is true. It checks all golden places, winners or not.
        final Map<Long, Integer> availableGcMap = new HashMap<>(totalGcMap);
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet() && shouldNotRetainGc(betPlace, availableGcMap)) {
                notRetain = true;
                break;
            }
        }

        return notRetain;
    }

    protected boolean shouldNotRetainGc(final BetPlace betPlace, final Map<Long, Integer> availableGcMap) {
        boolean notRetain;

        final Map<Long, Integer> gcMap = betPlace.getGcMap();
        // The chips are consumed from the copy only when they fit, so later places are checked
        // against what is left.
        if (containsGcMap(availableGcMap, gcMap)) {
            subtractGcMap(availableGcMap, gcMap);
            notRetain = false;
        } else {
            notRetain = true;
        }

        return notRetain;
    }

    /**
     * True when who holds at least whom's count for every value. An empty whom is always
     * contained.
     */
    protected boolean containsGcMap(final Map<Long, Integer> who, final Map<Long, Integer> whom) {
        boolean contains = true;

        for (final Map.Entry<Long, Integer> entry : whom.entrySet()) {
            final Integer totalValue = who.get(entry.getKey());
            if (totalValue == null || totalValue < entry.getValue()) {
                contains = false;
                break;
            }
        }

        return contains;
    }

    protected boolean shouldRetainBets() {
        // A custom cheat value takes priority over the configured retain flag.
        final Boolean retainBets = (Boolean) RouletteGame.state().getCustomCheat("retain_winning_bets");
        return retainBets != null ? retainBets : gameFlowConfig.isRetainWinningBets();
    }

    @Override
	public void clearAllBets() {
        // Resets places, total, undo stack, place states and neighbors before telling the network.
        // The cast requires the round processor to be a RoundProcessor.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            betPlace.clearBet();
        }
        totalBetProperty.setValue(0);
        betHistory.clear();
        updateBetStates();
        neighborBetMap.clear();
        ((RoundProcessor) RouletteGame.roundProcessor()).networkClearBet();
    }

    @Override
	public boolean undoBet() {
        // updateBetStates runs even when nothing was undone. Returns whether an item was popped.
        final boolean hasHistory = !betHistory.isEmpty();
        if (hasHistory) {
            undoHistoryItem(betHistory.removeFirst());
        }
        updateBetStates();
        return hasHistory;
    }

    protected void undoHistoryItem(final BetHistoryItem historyItem) {
        long undoBet = 0L;

        // Sums the signed totals, then the total moves by the negative of that sum. Example: item
        // {7: -25} puts 25 back on place 7 and raises the total by 25.
        for (final Entry<Integer, BetUnit> entry : historyItem.getBetMap().entrySet()) {
            final BetUnit betUnit = entry.getValue();
            undoBet += betUnit.getTotalBet();

            // The place is looked up by the id stored in the item, so the item must hold ids from
            // betPlacesMap.
            undoBetUnit(betUnit, betPlacesMap.get(entry.getKey()).getBetUnit());
        }

        // Neighbor changes recorded with the item are reversed too, so a neighbor removal comes
        // back together with its main places.
        if (historyItem.hasNeighborBet()) {
            for (final Entry<Integer, BetUnit> entry : historyItem.getNeighborBetMap().entrySet()) {
                undoBetUnit(entry.getValue(), neighborBetMap.get(entry.getKey()));
            }
        }

        addTotalBet(-undoBet);
    }

    protected void undoBetUnit(final BetUnit undoBetUnit, final BetUnit betUnit) {
        // A negative unit recorded a removal, so its absolute value is added back. A positive unit
        // recorded an addition, so it is taken away.
        if (undoBetUnit.getTotalBet() < 0) {
            betUnit.addBet(absBetUnit(undoBetUnit));
        } else {
            betUnit.undoBet(undoBetUnit);
        }
    }

    public static BetUnit absBetUnit(BetUnit betUnit) {
        // Builds a new unit only when a part is negative, and otherwise returns the same instance.
        // Example: regular -25 with gc [-100] becomes 25 with [100].
        if (betUnit.getRegularBet() < 0 || betUnit.getGoldenBet() < 0) {
            final List<Long> normalizedGcValues = new ArrayList<>();

            final List<Long> gcValues = betUnit.getGcValues();
            if (gcValues != null && !gcValues.isEmpty()) {
                for (final Long gcValue : gcValues) {
                    normalizedGcValues.add(Math.abs(gcValue));
                }
            }
            betUnit = new BetUnit(Math.abs(betUnit.getRegularBet()), normalizedGcValues);
        }

        return betUnit;
    }

    @Override
    public BetActionResult doubleBet(final boolean replaceGC) {
        // The added amount is the current total. With replaceGC the golden part is left out of the
        // golden delta, so the balance must cover it.
        final long addBet = totalBetProperty.getValue();
        final long addGoldenBet = replaceGC ? 0L : getGoldenBet();
        BetActionResult result = checkAddBet(addBet, addGoldenBet);

        // Checks run in order: balance and table limit, then place limits, then golden-chip rules.
        // Golden rules apply only when golden chips are kept and some are on the table.
        if (!result.isNotOk()) {
            if (!canBetPlacesDouble()) {
                result = PLACE_LIMIT_EXCEEDED;
            } else {
                if (!replaceGC && getGoldenBet() > 0L) {
                    // Version 2 never allows doubling golden chips. The result tells the caller to
                    // use regular chips instead.
                    if (isSecondGcVersion()) {
                        result = ONLY_ONE_GC_USE_RC;
                        return result;
                    }
                    if (!canDoubleGc()) {
                        result = NO_SUITABLE_GC;
                        return result;
                    }
                }

                // Building the history item is where the places and neighbors are doubled (see
                // doubleTotalBet). The total is raised only afterwards.
                betHistory.addFirst(createDoubleHistoryItem(replaceGC));
                // Example: total 150 becomes 300, whatever replaceGC is.
                addTotalBet(addBet);
                result = OK;
            }
        }

        return result;
    }

    protected BetHistoryItem createDoubleHistoryItem(final boolean replaceGC) {
        return new BetHistoryItem(doubleTotalBet(replaceGC), doubleNeighborBet(replaceGC));
    }

    /**
     * Adds a copy of each placed unit to its own place, created with the replaceGC flag. The same
     * copies go into the returned map so undo can take exactly that half away.
     */
    protected BetUnitsMap doubleTotalBet(final boolean replaceGC) {
        final BetUnitsMap betMap = new BetUnitsMap();
        for (final Entry<Integer, BetPlace> entry : betPlacesMap.entrySet()) {
            final BetPlace betPlace = entry.getValue();
            if (betPlace.hasBet()) {
                final BetUnit copy = betPlace.getBetUnit().createCopy(replaceGC);

                betPlace.addBet(copy);
                betMap.put(betPlace.getId(), copy);
            }
        }
        return betMap;
    }

    /**
     * Copies before doubling, so the record holds the added half. Returns null when there are no
     * neighbor bets.
     */
    protected BetUnitsMap doubleNeighborBet(final boolean replaceGC) {
        BetUnitsMap map;
        if (!neighborBetMap.isEmpty()) {
            map = neighborBetMap.createCopy(replaceGC);
            neighborBetMap.doubleBet(replaceGC);
        } else {
            map = null;
        }

        return map;
    }

    /**
     * Every placed place must accept its current unit again. The loop keeps going after a failure,
     * but the result is the same.
     */
    protected boolean canBetPlacesDouble() {
        boolean result = true;
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet() && !betPlace.canAddBet(betPlace.getBetUnit())) {
                result = false;
            }
        }

        return result;
    }

    protected boolean canDoubleGc() {
        boolean canDouble;

        // Doubling needs twice the placed count of each value to be owned. Example: placed {100:2}
        // and owned {100:3} gives 4 > 3, so false. The owned count is unboxed into an int.
        final Map<Long, Integer> placedGcMap = getPlacedGcMap();
        for (final Entry<Long, Integer> entry : placedGcMap.entrySet()) {
            final int placedAmount = entry.getValue();
            final int totalAmount = totalGcMap.get(entry.getKey());
            if (placedAmount * 2 > totalAmount) {
                canDouble = false;
                return canDouble;
            }
        }
        canDouble = true;
        return canDouble;
    }

    /**
     * Counts requested plus counts already placed must not exceed the owned count, and a value
     * that is not owned counts as 0. Example: new {50:1}, placed {50:1}, owned {50:2} passes. An
     * empty newGcMap passes.
     */
    protected boolean canBetGc(final Map<Long, Integer> newGcMap) {
        boolean canBet = false;

        final Map<Long, Integer> placedGcMap = getPlacedGcMap();
        for (final Entry<Long, Integer> entry : newGcMap.entrySet()) {
            final Long chipValue = entry.getKey();
            final int newAmount = entry.getValue();

            int placedAmount;
            if (placedGcMap.containsKey(chipValue)) {
                placedAmount = placedGcMap.get(chipValue);
            } else {
                placedAmount = 0;
            }

            if (newAmount + placedAmount > (totalGcMap.containsKey(chipValue) ? totalGcMap.get(chipValue) : 0)) {
                return canBet;
            }
        }
        canBet = true;

        return canBet;
    }

    @Override
    public BetActionResult rebet(final boolean replaceGC) {
        // Requires a previous round. The check uses absolute totals because the table is cleared
        // before the replay.
        final long newTotalBet = previousRoundItem.getTotalBet();
        final long newGoldenBet = replaceGC ? 0L : previousRoundItem.getGoldenBet();
        BetActionResult result = checkTotalBet(newTotalBet, newGoldenBet);

        if (!result.isNotOk()) {
            // The golden check is skipped when chips are replaced or when the player has no golden
            // chips and the last round had none.
            if (!replaceGC && hasGc() && !canBetGc(previousRoundItem.getGcMap())) {
                result = NO_SUITABLE_GC;
            } else {
                // Clearing resets the total to zero and sends a network clear, so adding
                // newTotalBet afterwards leaves the total equal to the replayed bet.
                clearAllBets();
                for (final Entry<Integer, BetUnit> entry : previousRoundItem.getBetMap().entrySet()) {
                    betPlacesMap.get(entry.getKey()).addBet(entry.getValue().createCopy(replaceGC));
                }

                final BetUnitsMap prevNeighborMap = previousRoundItem.getNeighborBetMap();
                if (prevNeighborMap != null) {
                    neighborBetMap.putAll(prevNeighborMap.createCopy(replaceGC));
                }

                // Pushes a copy so later undo changes cannot alter previousRoundItem.
                betHistory.addFirst(previousRoundItem.createCopy());
                addTotalBet(newTotalBet);
                result = OK;
            }
        }

        return result;
    }

    @Override
    public BetActionResult rebetAndDouble(final boolean replaceGC) {
        // With chips on the table this only doubles them. An empty table replays the last round
        // and then doubles it.
        return getTotalBet() > 0 ? rebetAndDoubleActionWhenTableNotEmpty(replaceGC) : rebetAndDoubleAction(replaceGC);
    }

    protected BetActionResult rebetAndDoubleActionWhenTableNotEmpty(final boolean replaceGC) {
        return doubleBet(replaceGC);
    }

    protected BetActionResult rebetAndDoubleAction(final boolean replaceGC) {
        // Checks against twice the last round. Example: total 200 with golden 100 and golden chips
        // kept checks 400 against golden 200.
        final long newTotalBet = previousRoundItem.getTotalBet() * 2;
        final long newGoldenBet = replaceGC ? 0L : previousRoundItem.getGoldenBet() * 2;
        BetActionResult result = checkTotalBet(newTotalBet, newGoldenBet);

        if (!result.isNotOk()) {
            if (!canRebetAndDouble()) {
                result = PLACE_LIMIT_EXCEEDED;
            } else {
                if (!replaceGC && hasGc() && hasGcInPreviousRound()) {
                    if (isSecondGcVersion()) {
                        result = ONLY_ONE_GC_USE_RC;
                        return result;
                    }
                    if (!canRebetAndDoubleGc()) {
                        result = NO_SUITABLE_GC;
                        return result;
                    }
                }

                // In version 2 with replaceGC, the replay keeps the golden chips while owned chips
                // can still cover them, and only the doubling step replaces them. Otherwise the
                // flag passes through unchanged.
                final boolean replaceGcOnRebet;
                if (replaceGC && isSecondGcVersion()) {
                    replaceGcOnRebet = !canBetGc(previousRoundItem.getGcMap());
                } else {
                    replaceGcOnRebet = replaceGC;
                }

                // rebet and doubleBet each push their own history item, so it takes two undo calls
                // to remove both steps.
                result = rebet(replaceGcOnRebet);
                if (result.isOk()) {
                    result = doubleBet(replaceGC);
                } else {
                    Logger.error("[RouletteEngine] rebetAndDouble: rebet result is " + result);
                }
            }
        }

        return result;
    }

    protected boolean canRebetAndDouble() {
        boolean result = true;
        for (final Entry<Integer, BetUnit> entry : previousRoundItem.getBetMap().entrySet()) {
            // Each recorded place must accept twice its last-round total.
            final long bet = entry.getValue().getTotalBet() * 2;
            if (!betPlacesMap.get(entry.getKey()).canAddBet(bet)) {
                result = false;
            }
        }

        return result;
    }

    protected boolean canRebetAndDoubleGc() {
		boolean canRebetDouble;

        final Map<Long, Integer> gcMap = previousRoundItem.getGcMap();
        for (final Entry<Long, Integer> entry : gcMap.entrySet()) {
            int amount = entry.getValue();
            amount *= 2;
			// A value the player no longer owns fails at once. Otherwise twice the last-round
			// count must fit the owned count.
			if (totalGcMap.get(entry.getKey()) == null) {
				canRebetDouble = false;
				return canRebetDouble;
			}
            final int totalAmount = totalGcMap.get(entry.getKey());
            if (amount > totalAmount) {
                canRebetDouble = false;
                return canRebetDouble;
            }
        }
        canRebetDouble = true;
        return canRebetDouble;
    }

    @Override
    public BetActionResult addBet(final int betPlaceId, final ChipData chip) {
        // An id that is not in betPlacesMap gives a null place.
        return addBet(betPlacesMap.get(betPlaceId), chip);
    }

    @Override
    public BetActionResult addBet(final BetPlace betPlace, final ChipData chip) {
        BetActionResult result;

        // A negative chip value means a removal. It is passed on with the positive value, together
        // with the chip's golden flag.
        if (chip.getValue() < 0) {
            result = subtractBet(betPlace, new ChipData(-chip.getValue(), chip.isGolden()));
        } else {
            // Place limits are checked only after the balance and table limit checks pass.
            result = checkAddBet(chip.getValue(), chip.getGoldenValue());

            if (!result.isNotOk()) {
                if (betPlace.cantAddChip(chip)) {
                    result = PLACE_LIMIT_EXCEEDED;
                } else {
                    if (chip.isGolden()) {
                        // Version 2 allows at most one golden chip on the whole table.
                        if (isSecondGcVersion() && getGoldenBet() > 0L) {
                            result = ONLY_ONE_GC;
                            return result;
                        }
                        // Only presence is checked. Counts of zero are removed from the available
                        // map, so a present value has at least one chip left.
                        if (this.getAvailableGcMap().get(chip.getValue()) == null) {
                            result = NO_SUITABLE_GC;
                            return result;
                        }
                    }
                    betPlace.addBet(chip);
                    addTotalBet(chip.getValue());

                    // The history item records this chip and place so undo removes exactly what
                    // was added.
                    betHistory.addFirst(chipToPlaceItem(betPlace.getId(), chip));
                    result = OK;
                }
            }
        }

        return result;
    }

    protected BetActionResult subtractBet(final BetPlace betPlace, final ChipData chipData) {
        final BetActionResult result;

        // A golden place is only ever cleared as a whole unit, so a regular chip cannot be taken
        // off it.
        if (chipData.isGolden() && !betPlace.hasGoldenBet()) {
            result = NO_GC_TO_REMOVE;
        } else if (chipData.isRegular() && betPlace.hasGoldenBet()) {
            result = NO_RC_TO_REMOVE;
        } else if (!betPlace.hasBet()) {
            result = NO_CHIPS_TO_REMOVE;
        } else {
            // The actual removal may be smaller than the chip (see
            // subtractBetUnitFromMainBetPlace). The neighbor trim then depends on the amount left
            // on the place.
            final BetUnit subtractedBetUnit = calculateBetUnitToSubtract(betPlace, chipData);
            subtractBetUnitFromMainBetPlace(betPlace, subtractedBetUnit);

            final BetUnitsMap neighborsSubtractedMap = getNeighborsBetUnitsMap(betPlace);

            addTotalBet(-subtractedBetUnit.getTotalBet());
            // The history item stores the negated removal together with any neighbor trim, so one
            // undo restores both.
            final BetUnitsMap betMap = BetUnitsMap.withBetUnit(betPlace.getId(), negateBetUnit(subtractedBetUnit));
            betHistory.addFirst(createNeighborsItem(betMap, neighborsSubtractedMap));

            result = OK;
        }

        return result;
    }

    protected BetUnit calculateBetUnitToSubtract(final BetPlace betPlace, final ChipData chipData) {
        BetUnit subtractedBetUnit;
        // A golden place gives a unit holding all its gc values and no regular amount. A golden
        // chip against a non-golden place gives a regular unit of the chip value. Any other case
        // gives a unit holding the chip.
        if (betPlace.hasGoldenBet()) {
            subtractedBetUnit = new BetUnit(0, new ArrayList<>(betPlace.getGcValues()));
        } else if (chipData.getGoldenValue() > 0L) {
            subtractedBetUnit = new BetUnit(chipData.getValue(), null);
        } else {
            subtractedBetUnit = new BetUnit();
            subtractedBetUnit.addBet(chipData);
        }

        return subtractedBetUnit;
    }

    protected void subtractBetUnitFromMainBetPlace(final BetPlace betPlace, final BetUnit subtractedBetUnit) {
        // When the removal covers everything on the place, the unit is rewritten to what the place
        // actually held. Example: the place holds 30 and a chip of 50 is removed, so the unit
        // becomes 30, the place is cleared and the total drops by 30.
        if (betPlace.getRegularBet() <= subtractedBetUnit.getRegularBet() && betPlace.getGoldenBet() <= subtractedBetUnit.getGoldenBet()) {
            subtractedBetUnit.clearBet();
            subtractedBetUnit.addBet(betPlace.getBetUnit());
            betPlace.clearBet();
        } else {
            betPlace.undoBet(subtractedBetUnit);
        }
    }

    /**
     * Finds the neighbor place whose children include this place. If several match, the last one
     * in iteration wins, and with no match the place's own id is looked up. When the neighbor's
     * regular bet is higher than the place's remaining regular bet, the neighbor is trimmed down
     * to it. Example: neighbor 25, place 10, so the neighbor drops by 15 and the result is {N:
     * -15}. Returns null when nothing was trimmed.
     */
    protected BetUnitsMap getNeighborsBetUnitsMap(final BetPlace betPlace) {
        final int betPlaceId = betPlace.getId();

        BetUnitsMap neigborsSubtractedMap = null;

        Integer neighborComplexBetPlaceId = betPlaceId;
        final Map<Integer, NeighborPlaceConfig> neighborPlaceIdsMap = RouletteGame.config().getTableConfig().getNeighborPlaceIdsMap();
        for (final Entry<Integer, NeighborPlaceConfig> entry : neighborPlaceIdsMap.entrySet()) {
            if (entry.getValue().getChildIds().contains(betPlaceId)) {
                neighborComplexBetPlaceId = entry.getKey();
            }
        }

        if (neighborComplexBetPlaceId != null && neighborBetMap.containsKey(neighborComplexBetPlaceId)) {
            final BetUnit neighborBetUnit = neighborBetMap.get(neighborComplexBetPlaceId);
            final long diff = neighborBetUnit.getRegularBet() - betPlace.getRegularBet();
            if (diff > 0) {
                final BetUnit undoBetUnit = new BetUnit(diff, null);
                neighborBetUnit.undoBet(undoBetUnit);

                neigborsSubtractedMap = BetUnitsMap.withBetUnit(neighborComplexBetPlaceId, negateBetUnit(undoBetUnit));
            }
        }

        return neigborsSubtractedMap;
    }

    /**
     * A golden unit becomes zero regular with negated gc values, so any regular part is dropped.
     * Otherwise the whole total becomes a negative regular amount. Example: 40 gives -40, and gc
     * [100] gives [-100].
     */
    protected BetUnit negateBetUnit(final BetUnit betUnit) {
        final BetUnit unit;
        if (betUnit.hasGoldenBet()) {
            final List<Long> negatedGcValues = new ArrayList<>();
            for (final Long gcValue : betUnit.getGcValues()) {
                negatedGcValues.add(-gcValue);
            }
            unit = new BetUnit(0L, negatedGcValues);
        } else {
            unit = new BetUnit(-betUnit.getTotalBet(), null);
        }

        return unit;
    }

    protected BetHistoryItem chipToPlaceItem(final int betPlaceId, final ChipData chip) {
        return new BetHistoryItem(BetUnitsMap.chipToPlace(betPlaceId, chip));
    }

    @Override
    public BetActionResult addNeighborBet(final List<Integer> betPlaceIds, final List<Integer> neighborIds, final ChipData chip, final boolean replaceGC) {
        BetActionResult result;

        if (chip.getValue() < 0) {
            // The value stays negative here. subtractNeighborBet negates it back into a positive
            // amount.
            result = subtractNeighborBet(betPlaceIds, neighborIds, new ChipData(chip.getValue(), chip.isGolden()));
        } else {
            result = checkNeighborBet(betPlaceIds, chip, replaceGC);
            if (!result.isNotOk()) {
                // With replaceGC the golden chip is placed as its regular counterpart.
                final ChipData data = replaceGC ? ChipData.regular(chip) : chip;
                final BetUnitsMap betMap = createBetMap(betPlaceIds, data);
                final BetUnitsMap neighborMap = createNeighborBetMap(neighborIds, data);

                betHistory.addFirst(createNeighborsItem(betMap, neighborMap));
                // Each listed place id adds one chip, duplicates included. Example: chip 10 on [7,
                // 7, 8] adds 30.
                addTotalBet(chip.getValue() * betPlaceIds.size());

                result = OK;
            }
        }

        return result;
    }

    protected BetActionResult subtractNeighborBet(final List<Integer> betPlaceIds, final List<Integer> neighborIds, final ChipData chip) {
        // Turns the negative chip value into a positive removal amount.
        final BetUnit betUnit = new BetUnit(-chip.getValue(), null);

        // Neighbors are reduced first. The main places are then reduced by the amounts actually
        // taken from each neighbor.
        final BetUnitsMap subtractedNeighborBets = subtractNeighborBetMap(neighborIds, betUnit);
        final BetUnitsMap subtractedMainBets = subtractMainBetMap(subtractedNeighborBets);

        betHistory.addFirst(createNeighborsItem(subtractedMainBets, subtractedNeighborBets));
        // The main map's total is negative, so the table total goes down. The result is OK even
        // when nothing was removed.
        addTotalBet(subtractedMainBets.getTotalBet());

        return OK;
    }

    protected BetUnitsMap subtractNeighborBetMap(final List<Integer> neighborIds, final BetUnit betUnit) {
        final long subtractBet = betUnit.getTotalBet();
        final BetUnitsMap subtractedBetUnits = new BetUnitsMap();

        BetUnit neighborUnit;
        // Example with amount 10: a neighbor at 25 records -10 and keeps 15. A neighbor at 5
        // records -5 and is cleared. Ids without a neighbor bet are skipped.
        for (final Integer neighborId : neighborIds) {
            neighborUnit = neighborBetMap.get(neighborId);
            if (neighborUnit != null) {
                if (neighborUnit.getTotalBet() <= subtractBet) {
                    // Negation reads the unit before clearBet empties it, so this order has to
                    // stay.
                    subtractedBetUnits.put(neighborId, negateBetUnit(neighborUnit));
                    neighborUnit.clearBet();
                } else {
                    subtractedBetUnits.put(neighborId, negateBetUnit(betUnit));
                    neighborUnit.undoBet(betUnit);
                }
            }
        }

        return subtractedBetUnits;
    }

    /**
     * Each entry's id is either a main place or a neighbor place. For a neighbor place the amount
     * is applied to each of its child places.
     */
    protected BetUnitsMap subtractMainBetMap(final BetUnitsMap subtractedNeighborBets) {
        final BetUnitsMap subtractedBetUnits = new BetUnitsMap();

        for (final Entry<Integer, BetUnit> entry : subtractedNeighborBets.entrySet()) {
            final int betPlaceId = entry.getKey();
            // Turns the recorded negative removal back into a positive amount to take off.
            final BetUnit betUnit = new BetUnit(-entry.getValue().getTotalBet(), null);

            BetPlace mainPlace = betPlacesMap.get(betPlaceId);
            if (mainPlace == null) {
                final NeighborPlaceConfig neighborPlace = RouletteGame.config().getTableConfig().getNeighborPlaceIdsMap().get(betPlaceId);
                for (final Integer mainBetPlaceId : neighborPlace.getChildIds()) {
                    mainPlace = betPlacesMap.get(mainBetPlaceId);
                    if (mainPlace.getTotalBet() <= betUnit.getTotalBet()) {
                        // The whole unit is negated before clearing, so the record holds what the
                        // place had. accumulateBetUnit merges children that appear under more than
                        // one neighbor.
                        accumulateBetUnit(subtractedBetUnits, mainBetPlaceId, negateBetUnit(mainPlace.getBetUnit()));
                        mainPlace.clearBet();
                    } else {
                        // Records a copy of the neighbor's negative entry, so the stored unit is
                        // not shared.
                        accumulateBetUnit(subtractedBetUnits, mainBetPlaceId, entry.getValue().createCopy());
                        mainPlace.undoBet(betUnit);
                    }
                }
            } else {
                if (mainPlace.getTotalBet() <= betUnit.getTotalBet()) {
                    subtractedBetUnits.put(betPlaceId, negateBetUnit(mainPlace.getBetUnit()));
                    mainPlace.clearBet();
                } else {
                    // The neighbor's negative entry is stored as is for a direct main place.
                    subtractedBetUnits.put(betPlaceId, entry.getValue());
                    mainPlace.undoBet(betUnit);
                }
            }
        }

        return subtractedBetUnits;
    }

    protected void accumulateBetUnit(final BetUnitsMap betUnitsMap, final int betPlaceId, final BetUnit betUnit) {
        // Copies a new key's unit, so later additions to the map leave the caller's unit
        // unchanged.
        if (betUnitsMap.containsKey(betPlaceId)) {
            betUnitsMap.get(betPlaceId).addBet(betUnit);
        } else {
            betUnitsMap.put(betPlaceId, betUnit.createCopy());
        }
    }

    protected BetActionResult checkNeighborBet(final List<Integer> betPlaceIds, final ChipData chip, final boolean replaceGC) {
        BetActionResult result;

        // The cost is the chip times the number of listed ids. The golden part is left out of the
        // balance cost only when golden chips are kept.
        final int chipsCount = betPlaceIds.size();
        final long addBet = chip.getValue() * chipsCount;
        final long addGoldenBet = replaceGC ? 0L : chip.getGoldenValue() * chipsCount;

        result = checkAddBet(addBet, addGoldenBet);

        if (!result.isNotOk()) {
            if (!canAddChip(betPlaceIds, chip)) {
                result = PLACE_LIMIT_EXCEEDED;
            } else {
                if (chip.isGolden() && !replaceGC) {
                    // Version 2 forbids golden neighbor bets and asks for regular chips.
                    if (isSecondGcVersion()) {
                        result = ONLY_ONE_GC_USE_RC;
                        return result;
                    }
                    // Each listed place needs its own available chip. Example: a golden 100 on 5
                    // places with available {100:3} gives NO_SUITABLE_GC.
                    final Integer amount = this.getAvailableGcMap().get(chip.getValue());
                    if (amount == null || chipsCount > amount) {
                        result = NO_SUITABLE_GC;
                        return result;
                    }
                }
                result = OK;
            }
        }

        return result;
    }

    protected boolean isSecondGcVersion() {
        // Golden-chip rule version 2 is the only version with its own branches here.
        return gameFlowConfig.getGcVersion() == 2;
    }

    protected BetUnitsMap createBetMap(final List<Integer> betPlaceIds, final ChipData chip) {
        final BetUnitsMap betMap = new BetUnitsMap();

        // Places change while the record is built, and a repeated id adds to both twice.
        for (final Integer betPlaceId : betPlaceIds) {
            betPlacesMap.get(betPlaceId).addBet(chip);
            betMap.addBet(betPlaceId, chip);
        }

        return betMap;
    }

    protected BetUnitsMap createNeighborBetMap(final List<Integer> neighborIds, final ChipData chip) {
        final BetUnitsMap neighborMap = new BetUnitsMap();

        for (final Integer neighborId : neighborIds) {
            neighborBetMap.addBet(neighborId, chip);
            neighborMap.addBet(neighborId, chip);
        }

        return neighborMap;
    }

    protected boolean canAddChip(final List<Integer> betPlaceIds, final ChipData chip) {
        boolean result = true;

        // Counts repeats so each place's limit is checked against its combined amount. Example:
        // [7, 7, 8] with chip 10 checks place 7 for 20 and place 8 for 10.
        final Map<Integer, Integer> chipsCountMap = getChipsCountMap(betPlaceIds);
        for (final Entry<Integer, Integer> entry : chipsCountMap.entrySet()) {
            final long bet = chip.getValue() * entry.getValue();
            if (!betPlacesMap.get(entry.getKey()).canAddBet(bet)) {
                result = false;
            }
        }

        return result;
    }

    protected Map<Integer, Integer> getChipsCountMap(final List<Integer> betPlaceIds) {
        final Map<Integer, Integer> chipsCountMap = new HashMap<>();

        for (final int id : betPlaceIds) {
            // Repeated ids just put the same frequency again.
            chipsCountMap.put(id, Collections.frequency(betPlaceIds, id));
        }

        return chipsCountMap;
    }

    protected BetHistoryItem createNeighborsItem(final BetUnitsMap betMap, final BetUnitsMap neighborMap) {
        return new BetHistoryItem(betMap, neighborMap);
    }

    @Override
    public BetActionResult addBet(final Map<Integer, ChipData> chipsMap) {
        // One chip per place key. The regular total and the golden sum feed the balance check
        // separately.
        final long addBet = getTotalBet(chipsMap.values());

        BetActionResult result = checkAddBet(addBet, getChipsMapGoldenBet(chipsMap));

        if (!result.isNotOk()) {
            // All places are checked before any chip is placed, so a refused place leaves the
            // table unchanged.
            if (!canAddChips(chipsMap)) {
                result = PLACE_LIMIT_EXCEEDED;
            } else {
                for (final Entry<Integer, ChipData> entry : chipsMap.entrySet()) {
                    betPlacesMap.get(entry.getKey()).addBet(entry.getValue());
                }
                addTotalBet(addBet);
                // A single history item covers the whole map, so one undo removes every chip.
                betHistory.addFirst(chipsToPlacesItem(chipsMap));

                result = OK;
            }
        }

        return result;
    }

    protected BetHistoryItem chipsToPlacesItem(final Map<Integer, ChipData> chipsMap) {
        return new BetHistoryItem(BetUnitsMap.chipsToPlaces(chipsMap));
    }

    protected boolean canAddChips(final Map<Integer, ChipData> chipsMap) {
        boolean result = true;
        for (final Entry<Integer, ChipData> entry : chipsMap.entrySet()) {
            // The loop keeps going after a failure, but any refusing place makes the result false.
            if (betPlacesMap.get(entry.getKey()).cantAddChip(entry.getValue())) {
                result = false;
            }
        }
        return result;
    }

    protected long getTotalBet(final Collection<ChipData> chips) {
        long totalBet = 0L;
        for (final ChipData chip : chips) {
            totalBet += chip.getValue();
        }
        return totalBet;
    }

    public void updateBetStates() {
        // Each place refreshes its own state. isAllBetsValid and saveRoundBet call this before
        // reading states.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            betPlace.updateBetState();
        }
    }

    protected void addTotalBet(final long value) {
        // Takes a signed delta, so a negative value lowers the total.
        totalBetProperty.setValue(totalBetProperty.getValue() + value);
    }

    protected void saveRoundBet() {
        // Refreshes states, then stores copies of the units, so later table changes cannot alter
        // the snapshot.
        updateBetStates();

        final BetUnitsMap betMap = new BetUnitsMap();
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                betMap.put(betPlace.getId(), betPlace.getBetUnit().createCopy());
            }
        }
        // A null neighbor map marks a round without neighbor bets, which rebet checks for.
        previousRoundItem = createRoundHistoryItem(betMap, neighborBetMap.isEmpty() ? null : neighborBetMap.createCopy());

        // Consumes the placed chips from the owned counts, and one bonus record chip per distinct
        // value. Example: placed {100:2} with owned {100:3} leaves {100:1}, while the 100 bonus
        // record loses only one chip. It is skipped when nothing is owned, which avoids the error
        // log.
        if (!totalGcMap.isEmpty()) {
            subtractGcMap(totalGcMap, betMap.getGcMap());
            subtractGcBonusIds(betMap.getGcMap().keySet());
        }
    }

    protected BetHistoryItem createRoundHistoryItem(final BetUnitsMap betMap, final BetUnitsMap neighborMap) {
        return new BetHistoryItem(betMap, neighborMap);
    }

    protected void subtractGcMap(final Map<Long, Integer> from, final Map<Long, Integer> what) {
        for (final Entry<Long, Integer> entry : what.entrySet()) {
            final Long gcValue = entry.getKey();
            subtractGc(from, gcValue, entry.getValue());
        }
    }

    protected void subtractGc(final Map<Long, Integer> gcMap, final Long gcValueToSubtract, final Integer gcCountToSubtract) {
        // Counts reaching zero or less remove the key, so these maps never hold zero. A missing
        // value logs an error and leaves the map unchanged.
        final Integer currentGcCount = gcMap.get(gcValueToSubtract);
        if (currentGcCount != null) {
            final Integer subtractedCount = currentGcCount - gcCountToSubtract;
            if (subtractedCount > 0) {
                gcMap.put(gcValueToSubtract, subtractedCount);
            } else {
                gcMap.remove(gcValueToSubtract);
            }
        } else {
            Logger.error("Nothing to subtract: there is no available GC with value " + gcValueToSubtract);
        }
    }

    @Override
    public boolean isAllBetsValid() {
        // States are refreshed first. getInvalidBetPlaces reads states without refreshing and
        // depends on an earlier refresh.
        updateBetStates();

        boolean allValid = true;
        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.isNotValid()) {
                allValid = false;
                break;
            }
        }

        return allValid;
    }

    @Override
    public List<BetPlace> getInvalidBetPlaces() {
        final List<BetPlace> invalidBetPlaces = new ArrayList<>();

        for (final BetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.isNotValid()) {
                invalidBetPlaces.add(betPlace);
            }
        }

        return invalidBetPlaces;
    }

    @Override
    public void reset() {
        // clearAllBets already zeros the total and history. Dropping previousRoundItem means rebet
        // needs a newly settled round.
        clearAllBets();
        previousRoundItem = null;
        betHistory.clear();
        totalBetProperty.setValue(0);
    }

    @Override
    public long getRegularBet() {
        long regularBet = 0;
        // Adds up each place's regular part and leaves golden chips out.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            regularBet += betPlace.getRegularBet();
        }

        return regularBet;
    }

    protected long getChipsMapGoldenBet(final Map<Integer, ChipData> chipsMap) {
        long goldenBet = 0L;

        for (final ChipData chip : chipsMap.values()) {
            // Golden part of a chip map, used for the balance check in the multi-place addBet.
            goldenBet += chip.getGoldenValue();
        }

        return goldenBet;
    }

    protected long getGoldenBet() {
        long goldenBet = 0L;

        // Golden stake across all places, compared with zero to see whether any golden chip is
        // placed.
        for (final BetPlace betPlace : betPlacesMap.values()) {
            goldenBet += betPlace.getGoldenBet();
        }

        return goldenBet;
    }

    public GoldenChipsRequestData goldenChipsRequestData(final Map<Long, Integer> gcMap) {
        // One request entry per chip value.
        final List<GoldenChipRequestData> list = new ArrayList<>(gcMap.size());

        for (final long l : gcMap.keySet()) {
            list.add(this.goldenChipRequestData(l, gcMap.get(l)));
        }

        return (new GoldenChipsRequestData(list));
    }

    protected GoldenChipRequestData goldenChipRequestData(final long value, final int count) {
        final GoldenChipRequestData data;

        // Version 2 sends count 1 with the bonus id of the matching record that has the highest
        // bonus id, and ignores count. Other versions send the value with its count.
        if (gameFlowConfig.getGcVersion() == 2) {
            final List<Long> gcBonusData = retrieveGcBonusId(value);
            final String gcBonusId = gcBonusData.get(CHIP_BONUS_ID_INDEX).toString();

            data = new GoldenChipRequestData(value, 1L, gcBonusId);
        } else {
            data = new GoldenChipRequestData(value, (long) count);
        }

        return data;
    }

    protected List<Long> retrieveGcBonusId(final long value) {
        // Among records whose value matches, picks the one with the largest bonus id. Returns null
        // when none matches.
        List<Long> gcBonus = null;

        if (!gcBonusIdList.isEmpty()) {
            for (final List<Long> gcBonusData : gcBonusIdList) {
                if (gcBonusData.get(CHIP_VALUE_INDEX) == value &&
                        (gcBonus == null || gcBonusData.get(CHIP_BONUS_ID_INDEX) > gcBonus.get(CHIP_BONUS_ID_INDEX))) {
                    gcBonus = gcBonusData;
                }
            }
        }

        return gcBonus;
    }

    protected void subtractGcBonusIds(final Collection<Long> gcValues) {
        for (final Long gcValue : gcValues) {
            subtractGcBonusId(gcValue);
        }
    }

    protected void subtractGcBonusId(final long value) {
        // Takes one chip off the chosen record. The record is removed and appended again at the
        // end while its amount stays above zero, and dropped at zero. Example: amount 2 becomes 1
        // and the record is re-added.
        final List<Long> gcBonus = retrieveGcBonusId(value);
        if (gcBonus != null) {
            final long newAmount = gcBonus.get(CHIP_AMOUNT_INDEX) - 1L;

            this.gcBonusIdList.remove(gcBonus);
            if (newAmount > 0) {
                gcBonus.set(CHIP_AMOUNT_INDEX, newAmount);

                this.gcBonusIdList.add(gcBonus); // new amount of chips for bonus id
            }
        }
    }

    @Override
    public long getTotalBet() {
        return totalBetProperty.getValue();
    }

    @Override
    public LongProperty getTotalBetProperty() {
        return totalBetProperty;
    }

    @Override
    public Map<Integer, BetPlace> getBetPlacesMap() {
        // Returns the live map, so changes by callers affect the engine.
        return betPlacesMap;
    }

    @Override
    public BetUnitsMap getNeighborBetMap() {
        return neighborBetMap;
    }

    @Override
    public LinkedList<BetHistoryItem> getBetHistory() {
        // Returns the live undo stack.
        return betHistory;
    }

    @Override
    public Map<Long, Integer> updateGcBonusIdList(final List<List<Long>> gcBonusData) {
        // Replaces all records. Empty lists and records with amount zero or less are skipped.
        // Returns the summed count per value, or null when the input is null, in which case the
        // list is still cleared.
        gcBonusIdList.clear();

        Map<Long, Integer> valueAmountMap = null;
        if (gcBonusData != null) {
            for (final List<Long> gcBonus : gcBonusData) {
                if (!gcBonus.isEmpty() && gcBonus.get(CHIP_AMOUNT_INDEX) > 0L) {
                    gcBonusIdList.add(gcBonus);
                }
            }
            valueAmountMap = subtractGcMap(gcBonusIdList);
        }

        return valueAmountMap;
    }

    protected Map<Long, Integer> subtractGcMap(final List<List<Long>> gcBonusData) {
        // Adds up amounts per chip value. Example: records (100, 2, a) and (100, 1, b) give
        // {100:3}.
        final Map<Long, Integer> valueAmountMap = new HashMap<>();

        for (final List<Long> gcBonus : gcBonusData) {
            final Long value = gcBonus.get(CHIP_VALUE_INDEX);
            final Integer amount = gcBonus.get(CHIP_AMOUNT_INDEX).intValue();

            if (valueAmountMap.containsKey(value)) {
                valueAmountMap.put(value, valueAmountMap.get(value) + amount);
            } else {
                valueAmountMap.put(value, amount);
            }
        }

        return valueAmountMap;
    }

    @Override
	public void updateTotalGcMap(final Map<Long, Integer> totalGcMap) {
        // Replaces the owned counts, and a null map leaves them empty.
        this.totalGcMap.clear();
        if (totalGcMap != null) {
            this.totalGcMap.putAll(totalGcMap);
        }
    }

    @Override
	public Map<Long, Integer> getTotalGcMap() {
        // Returns the live map, not a copy.
        return totalGcMap;
    }

    @Override
    public boolean hasGc() {
        // True when chips are owned or the last round used golden chips, so rebet can still check
        // golden availability.
        return !totalGcMap.isEmpty() || hasGcInPreviousRound();
    }

    protected boolean hasGcInPreviousRound() {
        return previousRoundItem != null
                && previousRoundItem.getBetMap().getGoldenBet() > 0L;
    }

    @Override
	public BetHistoryItem getPreviousRoundItem() {
        return previousRoundItem;
    }

    @Override
    public boolean isGcPlaced() {
        // True only when the total is positive and some place holds a golden chip.
        return getTotalBet() > 0 && !getPlacedGcMap().isEmpty();
    }

    public boolean isBetPlaced() {
        // Reads the running total, not the places.
        return getTotalBet() > 0;
    }

}
