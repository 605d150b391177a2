/*
 * Keeps the betting state of a blackjack table and moves it through a round: the bet places,
 * hands, players and dealer, a running total bet, an undo history, gold chip (GC) holdings with
 * their bonus entries, and a cursor over the players who act in turn. The player, hand and bet
 * place maps come from the helper when the model is built, so the model and the helper work on the
 * same maps. Before a bet is placed, checkAddBet or checkTotalBet compares it with the user
 * balance; addTotalBet then records it, and undoBet reverses the newest history item. GC holdings
 * are loaded with updateTotalGcMap and updateGcBonusIdList, spent through subtractGcMap, which
 * records the bonus entry it used in currentGcBonusId, and given back with returnGcBets. Turn
 * order starts with updateActivePlayers, then alternates hasNextActivePlayer and
 * nextActivePlayerId, while the caller sets currentPlayerId and the active hand.
 */
package com.bralevo.ngm.games.common.table.card.model.engine;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.CardsConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.betprocessor.MainBetProcessor;
import com.bralevo.ngm.games.common.table.card.model.engine.betprocessor.SideBetProcessor;
import com.bralevo.ngm.games.common.table.card.model.player.BasePlayer;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetHistoryItem;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnit;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetUnitsMap;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EngineModel {
    /**
     * Index positions inside one GC bonus entry, a three-element list laid out as [chip value,
     * chip amount, bonus id].
     */
    public static final int GC_VALUE = 0;
    public static final int GC_AMOUNT = 1;
    public static final int GC_BONUS_ID = 2;

    protected final BjSettings settings;
    protected final TableConfig tableConfig;
    protected final RulesConfig rulesConfig;
    protected final EngineModelHelper helper;
    /**
     * Running total of all bets in the round, held as a property that other code can observe; it
     * is changed only through addTotalBet and restoreTotalBet.
     */
    protected final LongProperty totalBetProperty = new LongProperty(0L);
    /**
     * Undo stack of bet history items; undoBet always takes the head of this list.
     */
    protected final LinkedList<BetHistoryItem> betHistory = new LinkedList<>();
    /**
     * Bet unit that follows the double-action bets, so that undoing a bet on a place with a
     * double-action bet also takes the amount off here.
     */
    protected final BetUnit doubleBetUnit = new BetUnit();
    /**
     * Bets of the previous round, used for rebet and for the GC checks; beforePrevRoundItem is a
     * snapshot of it that revertPrevRoundItem can restore.
     */
    protected BetHistoryItem prevRoundItem;
    protected BetHistoryItem beforePrevRoundItem;

    /**
     * Bonus entries for GC the user holds, each laid out by the GC_ index constants; only entries
     * with a positive amount are loaded.
     */
    protected final List<List<Long>> gcBonusIdList = new ArrayList<>();

    /**
     * Chip value mapped to the number of gold chips of that value that the user holds.
     */
    protected final Map<Long, Integer> totalGcMap = new HashMap<>();

    /**
     * Bonus entry most recently consumed by subtractGcMap; returnGcBets uses it to give back one
     * unit, and it stays null until something is consumed or cleared.
     */
    protected List<Long> currentGcBonusId;

    protected final Map<Integer, Player> playersMap;
    /**
     * Insurance bet of each player, keyed by player id; undoInsuranceBet removes the entry and
     * takes its amount off the shared insurance bet place.
     */
    protected final Map<Integer, BetUnit> playersInsuranceBet = new HashMap<>();

    protected final Map<Integer, BjBetPlace> betPlacesMap;
    protected final Map<Integer, Hand> handsMap;
    protected final Map<String, BjBetPlace> nonPlayerPlacesMap;
    protected final Dealer dealer;

    protected Hand currentActiveHand;

    protected final List<Integer> activePlayerIds = new ArrayList<>();
    /**
     * Cursor into activePlayerIds that always points one past the player most recently returned by
     * nextActivePlayerId.
     */
    protected int activePlayerIndex;
    protected int currentPlayerId;

    protected final MainBetProcessor mainBetProcessor;
    protected final SideBetProcessor sideBetProcessor;

    /**
     * Bet places collected by shouldRemoveUnavailableGc; they build up across calls until
     * resetBetPlacesToRemoveGc clears them.
     */
    protected final List<BjBetPlace> betPlacesToRemoveGc = new ArrayList<>();

    public EngineModel(BjConfig config, EngineModelHelper helper) {
        // Settings and rules come from the global game context, while the table config comes from
        // the config passed in.
        this.settings = BjGame.settings();
        this.rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        this.helper = helper;
        this.tableConfig = (TableConfig) config.getConfigItem("table");

        this.playersMap = helper.getPlayersMap();
        this.betPlacesMap = helper.getBetPlacesMap();
        this.handsMap = helper.getHandsMap();
        this.nonPlayerPlacesMap = helper.getNonPlayerBetPlaces();
        this.dealer = helper.getDealer();
        // The processors are built through overridable factory methods that run inside this
        // constructor, so a subclass override runs before the subclass's own field initializers.
        this.mainBetProcessor = createMainBetProcessor();
        this.sideBetProcessor = createSideBetProcessor();
    }

    protected MainBetProcessor createMainBetProcessor() {
        return new MainBetProcessor();
    }

    protected SideBetProcessor createSideBetProcessor() {
        return new SideBetProcessor();
    }

    /**
     * Only players and the dealer are reset; the bet history, the total bet and the GC state keep
     * their values.
     */
    public void clear() {
        for (Player player : playersMap.values()) {
            player.clear();
        }
        dealer.clear();
    }

    public BetLimits getBetLimits(String limitType) {
        return helper.getBetLimits(limitType);
    }

    public boolean hasBet(int betId) {
        BjBetPlace betPlace = betPlacesMap.get(betId);
        return betPlace != null && betPlace.hasBet();
    }

    public boolean hasLastBets() {
        return prevRoundItem != null;
    }

    public boolean isBetPlaced() {
        return getTotalBet() > 0;
    }

    public long getPlayerInsuranceBet(int playerId) {
        BetUnit betUnit = playersInsuranceBet.get(playerId);
        return betUnit != null ? betUnit.getTotalBet() : 0;
    }

    public List<Integer> getNonEmptyBets() {
        List<Integer> result = new ArrayList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasBet()) {
                result.add(betPlace.getId());
            }
        }
        return result;
    }

    public List<Integer> getAllBets() {
        List<Integer> result = new ArrayList<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            result.add(betPlace.getId());
        }
        return result;
    }

    public List<Integer> getEmptyMainBetsWithSideBet() {
        // Collects the main bet place ids of players who have a side bet but no main bet.
        List<Integer> emptyMainBets = new ArrayList<>();
        boolean hasMainBet = false;
        for (Player player : playersMap.values()) {
            if (!mainBetProcessor.hasBet(player)) {
                if (sideBetProcessor.hasBet(player)) {
                    emptyMainBets.add(player.getMainHand().getBetPlace().getId());
                }
            } else {
                hasMainBet = true;
            }
        }
        // When no player has a main bet and the dealer has a side bet, every main bet place counts
        // as empty. For example, with two players without bets and a dealer side bet, both main
        // ids are returned.
        if (!hasMainBet && dealerHasAnySideBet()) {
            emptyMainBets = getMainBets();
        }
        return emptyMainBets;
    }

    private boolean dealerHasAnySideBet() {
        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            if (betPlace.hasBet()) {
                return true;
            }
        }
        return false;
    }

    public int getEmptyBetPlayerIdToScroll() {
        // The list must have at least one entry, because get(0) is called on it without a size
        // check.
        List<Integer> emptyMainBets = getEmptyMainBetsWithSideBet();
        int betPlaceId;
        int size = emptyMainBets.size();
        // With several candidates the last one is chosen; with one, it is the only entry.
        if (size > 1) {
            betPlaceId = emptyMainBets.get(size - 1);
        } else {
            betPlaceId = emptyMainBets.get(0);
        }
        for (Player player : getPlayers()) {
            if (player.getHandBetPlace(HandType.MAIN).getId() == betPlaceId) {
                // A player counts only if one of their side bet places holds a positive total.
                // Otherwise the result is -1, which can happen when the list was replaced by all
                // main bets because of the dealer's side bet.
                if (playerHasAnySideBet(player)) {
                    return player.getId();
                }
            }
        }
        return -1;
    }

    protected boolean playerHasAnySideBet(Player player) {

        if (player != null && player.getSideBetPlaces() != null) {
            for (final BjBetPlace playerSideBet : player.getSideBetPlaces()) {
                if (playerSideBet.getTotalBet() > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isNoBetPlaced() {
        for (Player player : playersMap.values()) {
            if (player.getMainHand().getBetPlace().hasBet()) {
                return false;
            }
        }
        return true;
    }

    public List<Integer> getMainBets() {
        List<Integer> mainBets = new ArrayList<>();
        for (Player player : playersMap.values()) {
            mainBets.add(player.getMainHand().getBetPlace().getId());
        }
        return mainBets;
    }

    public boolean hasExceedLimitsBets() {
        // Any single player or dealer side bet over its limit is enough to report true.
        for ( Player player : playersMap.values()) {
            if ( mainBetProcessor.isExceedLimit(player) || sideBetProcessor.isExceedLimit(player)) {
                return true;
            }
        }
        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            if ( betPlace.isExceedLimit()) {
                return true;
            }
        }
        return false;
    }

    public BetUnit copyBetUnit(int betId) {
        return betPlacesMap.get(betId).getBetUnit().createCopy();
    }

    public BjBetPlace getBetPlace(int betId) {
        return betPlacesMap.get(betId);
    }

    public Score getScore(int handId) {
        return handsMap.get(handId).getScore();
    }

    public Hand getHand(int handId) {
        return handsMap.get(handId);
    }

    public Map<Long, Integer> getTotalGcMap() {
        return totalGcMap;
    }

    public Map<Integer, BetUnit> getPlayersInsuranceBet() {
        return playersInsuranceBet;
    }

    public LinkedList<BetHistoryItem> getBetHistory() {
        return betHistory;
    }

    public LongProperty getTotalBetProperty() {
        return totalBetProperty;
    }

    public BetUnit getDoubleBetUnit() {
        return doubleBetUnit;
    }

    public Map<Integer, Player> getPlayersMap() {
        return playersMap;
    }

    public Map<Integer, BjBetPlace> getBetPlacesMap() {
        return betPlacesMap;
    }

    public Map<Integer, Hand> getHandsMap() {
        return handsMap;
    }

    public BjBetPlace getNonPlayerBetPlace(String betPlaceType) {
        return nonPlayerPlacesMap.get(betPlaceType);
    }

    public BjBetPlace getInsuranceBetPlace() {
        return getNonPlayerBetPlace("insurance");
    }

    public Dealer getDealer() {
        return dealer;
    }

    public void revertPrevRoundItem() {
        // Without a saved snapshot this does nothing, so prevRoundItem keeps its value.
        if (beforePrevRoundItem != null) {
            prevRoundItem = beforePrevRoundItem;
        }
    }

    public BetHistoryItem getBeforePrevRoundItem() {
        return beforePrevRoundItem;
    }

    public void saveBeforePrevRoundItem() {
        beforePrevRoundItem = prevRoundItem;
    }

    public int getMainHandId(int playerId) {
        // The dealer id maps to the dealer's single hand; any other id is looked up in playersMap
        // and must belong to a known player.
        return (playerId == dealer.getId()) ? dealer.getHand().getId() : playersMap.get(playerId).getMainHand().getId();
    }

    public void addCard(Card card, int handId) {
        handsMap.get(handId)
                .addCard(card);
    }

    public int getInsuranceBetId() {
        return getInsuranceBetPlace().getId();
    }

    public int getDealerId() {
        return dealer.getId();
    }

    public boolean isHandDealt(int handId) {
        CardsConfig cardsConfig = (CardsConfig) BjGame.configItem("cards");
        // A hand counts as dealt once it holds at least the configured number of cards per hand,
        // so extra cards from hits still count as dealt.
        int cardsForEachHand = cardsConfig.getCardsForEachHand();
        return handsMap.get(handId).getCards().size() >= cardsForEachHand;
    }

    public BetUnitsMap createCurrentBetMap() {
        BetUnitsMap betMap = new BetUnitsMap();
        // Only the places the table config marks as interactive are copied, so the map holds
        // independent copies of the bets the user placed directly.
        for (BjBetPlace betPlace: getBetPlacesMap().values()) {
            if (tableConfig.isInteractiveBetPlace(betPlace.getId())) {
                betMap.put(betPlace.getId(), betPlace.getBetUnit().createCopy());
            }
        }
        return betMap;
    }

    public boolean canUndo() {
        // Reports true only when more than one history item exists, while undoBet accepts a single
        // item.
        return betHistory.size() > 1;
    }

    public BetHistoryItem undoBet() {
        BetHistoryItem result = null;
        if (!betHistory.isEmpty()) {
            // The item is removed before it is reversed, so a second call undoes the next older
            // item.
            result = betHistory.remove(0);
            undoHistoryItem(result);
        }
        return result;
    }

    public void deleteGcFromBetHistory(Long gcValue) {
        Iterator<BetHistoryItem> iter = betHistory.iterator();
        while (iter.hasNext()) {
            BetHistoryItem historyItem = iter.next();
            // Compares the whole golden bet of each history item, cut to int, with the given chip
            // value, and removes every item that matches.
            if (gcValue.intValue() == historyItem.getBetMap().getGoldenBet()) {
                iter.remove();
            }
        }
    }
    
    protected void undoHistoryItem(BetHistoryItem historyItem) {
        long undoBet = 0;
        // Adds up the signed totals of the undone units. For example, units of 50 and -20 give 30,
        // so the total bet falls by 30, while the place with -20 gets 20 added back.
        for (Map.Entry<Integer, BetUnit> entry : historyItem.getBetMap().entrySet()) {
            BetUnit betUnit = undoBetPlaceBet(entry.getKey(), entry.getValue());
            undoBet+=betUnit.getTotalBet();
        }
        addTotalBet(-undoBet);
    }

    protected BetUnit undoBetPlaceBet(int betPlaceId, BetUnit undoBetUnit) {
        BjBetPlace betPlace = betPlacesMap.get(betPlaceId);
        // Runs before the place itself is updated, so the double-action tracker and the place lose
        // the same unit.
        if (betPlace.hasDoubleActionBet()) {
            doubleBetUnit.undoBet(undoBetUnit);
        }
        if (undoBetUnit.getTotalBet() < 0) { // a negative undo is applied by adding its absolute value
            betPlace.addBet(absBetUnit(undoBetUnit));
        } else {
            betPlace.undoBet(undoBetUnit);
        }
        // Returns the unit with its original sign, so undoHistoryItem's sum keeps negative entries
        // negative.
        return undoBetUnit;
    }

    public static BetUnit absBetUnit(BetUnit betUnit) {
        // Only a unit with a negative regular or golden part is rebuilt; otherwise the same
        // instance is returned. For example, regular -50 with GC values [-100] becomes regular 50
        // with [100], and GC values that are null give an empty list.
        if (betUnit.getRegularBet() < 0 || betUnit.getGoldenBet() < 0) {
            List<Long> normalizedGcValues = new ArrayList<>();
            List<Long> gcValues = betUnit.getGcValues();
            if (gcValues != null && !gcValues.isEmpty()) {
                for (Long gcValue : gcValues) {
                    normalizedGcValues.add(Math.abs(gcValue));
                }
            }
            betUnit = new BetUnit(Math.abs(betUnit.getRegularBet()), normalizedGcValues);
        }
        return betUnit;
    }

    public BetUnit undoInsuranceBet(int playerId) {
        // Removing the entry first means a second call for the same player finds nothing and
        // returns null without touching the total.
        BetUnit undoBetUnit = playersInsuranceBet.remove(playerId);
        if (undoBetUnit != null) {
            betPlacesMap.get(getInsuranceBetId()).undoBet(undoBetUnit);
            addTotalBet(-undoBetUnit.getTotalBet());
        }
        return undoBetUnit;
    }

    public void setPrevRoundItem(BetUnitsMap betMap) {
        this.prevRoundItem = new BetHistoryItem(betMap);
    }

    public BetHistoryItem getPrevRoundItem() {
        return prevRoundItem;
    }

    public List<Player> collectBettingPlayers() {
        List<Player> result = new ArrayList<>();
        for (Player player : playersMap.values()) {
            // Only players with a main or split bet count; a player with only side bets is left
            // out.
            if (player.hasMainOrSplitBet()) {
                result.add(player);
            }
        }
        return result;
    }

    public Collection<Player> getPlayers() {
        return playersMap.values();
    }

    public Player getPlayer(int playerId) {
        return playersMap.get(playerId);
    }

    public BasePlayer getBasePlayer(int playerId) {
        return playerId == dealer.getId() ? dealer : getPlayer(playerId);
    }

    public Player getPlayerByBetPlaceId(int betId) {
        return playersMap.get(tableConfig.getPlayerIdByBetPlaceId(betId));
    }

    public long getTotalBet() {
        return totalBetProperty.getValue();
    }

    public long getRegularBet() {
        long regularBet = 0;
        for (BjBetPlace betPlace: betPlacesMap.values()) {
            regularBet += betPlace.getRegularBet();
        }
        return regularBet;
    }

    /**
     * Reads and then writes the property, so two calls at the same time can lose an update; a
     * negative argument lowers the total.
     */
    public void addTotalBet(long addBet) { //not synchronized
        totalBetProperty.setValue(totalBetProperty.getValue() + addBet);
    }

    public void restoreTotalBet(long totalBet) {
        totalBetProperty.setValue(totalBet);
    }

    public BetActionResult checkTotalBet(long newTotalBet, long newGoldenBet) {
        long userBalance = GameContext.user().getBalance().getAmount();
        BetActionResult result;
        // Gold chips are not paid from the balance, so only the regular part is compared. For
        // example, a balance of 100 and a new total of 150 that includes 60 in GC needs 90, which
        // gives OK.
        if (userBalance < newTotalBet - newGoldenBet) {
            checkForInsufficientBalance(userBalance, newTotalBet);
            result = BetActionResult.INSUFFICIENT_BALANCE;
        } else {
            result = BetActionResult.OK;
        }
        return result;
    }

    private void checkForInsufficientBalance(long userBalance, long newTotalBet) {
        long minCoin = TableGame.limits().getCoinSizes().get(0);
        long minBet = TableGame.limits().getMinBet();
        // The info message is shown only in offline mode, when the rules do not reset a low
        // balance, and when the balance still covers the minimum bet and the first coin size; in
        // every other case an InsufficientBalanceEvent is fired.
        if (GameContext.user().isOfflineMode() && !rulesConfig.shouldResetBalanceIfLow()
                && userBalance >= minBet && userBalance >= minCoin) {
            TableGame.cp().sendInfoMessageRequest(Resources.getText("mb.insufficient"), null);
        } else {
            Events.fire(new InsufficientBalanceEvent(newTotalBet));
        }
    }

    public BetActionResult checkAddBet(long regularBet, long gcBet) {
        // Projects both the total and the golden sums after the addition and passes them to
        // checkTotalBet.
        return checkTotalBet(getTotalBet() + regularBet, getGoldenBet() + gcBet);
    }


    // Gold Chip related (GC) functionality

    public boolean hasGc() {
        // Looks only at holdings, not at chips already on the table.
        return totalGcMap != null && !totalGcMap.isEmpty();
    }

    public boolean hasPlacedGc() {
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            if (betPlace.hasGoldenBet()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasGcInPreviousRound() {
        // Requires a previous round whose bets contain a positive golden amount.
        return prevRoundItem != null && prevRoundItem.getBetMap().getGoldenBet() > 0;
    }

    public boolean hasSuitableGcToRebet() {
        if (totalGcMap == null || totalGcMap.isEmpty()) {
            return false;
        }
        // Expects prevRoundItem to be set whenever any GC is held. Each previous value must be
        // held at least as many times as it was bet; for example, {100:2} held against {100:2} bet
        // is enough, while {100:1} is not.
        for (Map.Entry<Long, Integer> entry : prevRoundItem.getBetMap().getGcMap().entrySet()) {
            Long gcValue = entry.getKey();
            if (!totalGcMap.containsKey(gcValue) || totalGcMap.get(gcValue) < entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    public long getGoldenBet() {
        long goldenBet = 0;
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            goldenBet += betPlace.getGoldenBet();
        }
        return goldenBet;
    }

    public List<BjBetPlace> getBetPlacesWithGc() {
        List<BjBetPlace> betPlaces = new ArrayList<>();
        for (BjBetPlace bjBetPlace : betPlacesMap.values()) {
            if (bjBetPlace.getGoldenBet() != 0) {
                betPlaces.add(bjBetPlace);
            }
        }
        return betPlaces;
    }

    public void subtractGcMap(Map<Long, Integer> totalGcMap, Map<Long, Integer> gcMapToSubtract) {
        for (Map.Entry<Long, Integer> entry : gcMapToSubtract.entrySet()) {
            Long gChipValue = entry.getKey();
            // The count falls by the full number for each value, but the bonus entry is consumed
            // once per distinct value, and currentGcBonusId keeps only the result for the last
            // value processed.
            subtractGc(totalGcMap, gChipValue, entry.getValue());
            currentGcBonusId = subtractGcBonusId(gChipValue);
        }
    }

    protected void subtractGc(Map<Long, Integer> gcMap, Long gcValueToSubtract, Integer gcCountToSubtract) {
        Integer currentGcCount = gcMap.get(gcValueToSubtract);
        // A value that is not held is only logged, and the map is left unchanged.
        if (currentGcCount == null) {
            Logger.error("Nothing to subtract: there is no available GC with value " + gcValueToSubtract);
        } else {
            Integer subtractedCount = currentGcCount - gcCountToSubtract;
            // When the count reaches zero or goes below it, the key is removed, so the map never
            // holds a count of zero or less.
            if (subtractedCount > 0) {
                gcMap.put(gcValueToSubtract, subtractedCount);
            } else {
                gcMap.remove(gcValueToSubtract);
            }
        }
    }

    public void addGcMap(Map<Long, Integer> totalGcMap, Map<Long, Integer> gcMapToAdd) {
        for (Map.Entry<Long, Integer> entry : gcMapToAdd.entrySet()) {
            Long gChipValue = entry.getKey();
            // Counts for the same value are added together. For example, {100:1} plus {100:2,
            // 500:1} gives {100:3, 500:1}.
            if (totalGcMap.containsKey(gChipValue)) {
                int currentCount = totalGcMap.get(gChipValue);
                totalGcMap.put(gChipValue, entry.getValue() + currentCount);
            } else {
                totalGcMap.put(gChipValue, entry.getValue());
            }
        }
    }

    public void updateTotalGcMap(Map<Long, Integer> newTotalGcMap) {
        // A null argument leaves the holdings empty.
        totalGcMap.clear();
        if (newTotalGcMap != null) {
            totalGcMap.putAll(newTotalGcMap);
        }
    }

    public Map<Long, Integer> updateGcBonusIdList(List<List<Long>> gcBonusData) {
        Map<Long, Integer> map;
        // The list is cleared even when null is passed, and in that case null is returned rather
        // than an empty map.
        gcBonusIdList.clear();

        if (gcBonusData == null) {
            map = null;
        } else {
            for(List<Long> gcBonus : gcBonusData)  {
                // Entries are stored as given, so later amount updates in subtractGcBonusId write
                // into these same list objects.
                if (gcBonus.get(1) > 0) {
                    gcBonusIdList.add(gcBonus);
                }
            }
            map = subtractGcMap(gcBonusIdList);
        }
        return map;
    }

    public Map<Long, Integer> subtractGcMap(List<List<Long>> gcBonusData) {
        Map<Long, Integer> valueAmountMap = new HashMap<>();
        // Adds up the amounts per chip value without changing anything. For example,
        // [[100,2,7],[100,1,9],[500,1,3]] gives {100:3, 500:1}.
        for(List<Long> gcBonus : gcBonusData)  {
            Long value = gcBonus.get(0);
            Long amount = gcBonus.get(1);
            if (valueAmountMap.containsKey(value)) {
                valueAmountMap.put(value, valueAmountMap.get(value) + amount.intValue());
            } else {
                valueAmountMap.put(value, amount.intValue());
            }
        }
        return valueAmountMap;
    }

    public List<Long> retrieveGcBonusId(long value) {
        List<Long> gcBonus = !gcBonusIdList.isEmpty() ? null : null;
        // Picks the entry with the matching value that has the highest bonus id; if two ids are
        // equal, the first one stays. Entries added by restorePlacedGc carry Long.MAX_VALUE, so
        // they are picked first.
        for (List<Long> gcBonusData : gcBonusIdList) {
            long gcValue = gcBonusData.get(0);
            long gcBonusId = gcBonusData.get(2);
            if (gcValue == value && (gcBonus == null || gcBonusId > gcBonus.get(2))) {
                gcBonus = gcBonusData;
            }
        }
        return gcBonus;
    }

    public List<Long> subtractGcBonusId(long value) {
        List<Long> gcBonus = retrieveGcBonusId(value);
        if (gcBonus == null) {
            gcBonus = null;
        } else {
            // Takes the entry out of the list; it is added back with one unit less only while
            // units remain. When the last unit is used, the entry keeps its old amount and is left
            // out of the list.
            long newAmount = gcBonus.get(1) - 1;
            gcBonusIdList.remove(gcBonus);
            if (newAmount > 0) {
                gcBonus.set(1, newAmount);
                gcBonusIdList.add(gcBonus);
            }
        }
        return gcBonus;
    }

    public List<Long> getCurrentGcBonusId() {
        return currentGcBonusId;
    }

    public void clearCurrentGcBonusId() {
        currentGcBonusId = null;
    }

    /**
     * Puts the previous round's GC back into holdings and restores the last consumed unit of the
     * bonus entry. It only does this when a bonus id is pending, and it always reports OK.
     */
    public BetActionResult returnGcBets() {
        if (currentGcBonusId != null) {
            addGcMap(totalGcMap, getPrevRoundItem().getBetMap().getGcMap());
            // The check is by identity, because subtractGcBonusId adds the same list object back
            // while units remain.
            boolean stillListed = false;
            for (List<Long> gcBonus : gcBonusIdList) {
                // Reached only when a bonus id is pending, and then getPrevRoundItem() must not
                // return null.
                if (gcBonus == currentGcBonusId) {
                    stillListed = true;
                    break;
                }
            }
            if (stillListed) {
                // A listed entry gets its unit back in place; an entry that was dropped at zero
                // still carries its amount from before the subtraction, so the copy added below
                // brings back that amount.
                currentGcBonusId.set(GC_AMOUNT, currentGcBonusId.get(GC_AMOUNT) + 1);
            } else {
                gcBonusIdList.add(new ArrayList<>(currentGcBonusId));
            }
        }
        return BetActionResult.OK;
    }

    public void restorePlacedGc() {
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            // Every chip on the table returns one unit to the holdings and gets its own bonus
            // entry with amount 1.
            if (betPlace.hasGoldenBet()) {
                for (Long gChipValue : betPlace.getGcValues()) {
                    restorePlacedGc(gChipValue);
                }
            }
        }
    }

    protected void restorePlacedGc(Long gChipValue) {
        Integer currentCount = totalGcMap.get(gChipValue);
        if (currentCount != null) {
            totalGcMap.put(gChipValue, currentCount + 1);
        } else {
            totalGcMap.put(gChipValue, 1);
        }

        List<Long> gcData = new ArrayList<>();
        gcData.add(gChipValue);
        gcData.add(1L);
        // The largest possible bonus id makes retrieveGcBonusId choose these restored entries
        // before any loaded entry with the same value.
        gcData.add(Long.MAX_VALUE);

        gcBonusIdList.add(gcData);
    }

    public Map<Long, Integer> getPlacedGcMap() {
        Map<Long, Integer> placedGcMap = new HashMap<>();
        for (BjBetPlace betPlace : betPlacesMap.values()) {
            for (Map.Entry<Long, Integer> entry : getPlacedGcMap(betPlace).entrySet()) {
                long gChipValue = entry.getKey();
                int gChipsCount = entry.getValue();
                // Combines the per-place counts into one map for the whole table.
                if (placedGcMap.containsKey(gChipValue)) {
                    placedGcMap.put(gChipValue, placedGcMap.get(gChipValue) + gChipsCount);
                } else {
                    placedGcMap.put(gChipValue, gChipsCount);
                }
            }
        }
        return placedGcMap;
    }

    public Map<Long, Integer> getPlacedGcMap(BjBetPlace betPlace) {
        Map<Long, Integer> placedGcMap = new HashMap<>();
        if (betPlace.hasGoldenBet()) {
            // A chip value that appears twice on one place counts 2.
            for (Long gChipValue : betPlace.getGcValues()) {
                Integer gChipsCount = placedGcMap.get(gChipValue);
                gChipsCount = gChipsCount == null ? 1 : gChipsCount + 1;
                placedGcMap.put(gChipValue, gChipsCount);
            }
        }
        return placedGcMap;
    }

    public Map<Long, Integer> getAvailableGcMap() {
        Map<Long, Integer> availableGcMap = new HashMap<>(totalGcMap);
        BjGameState bjGameState = BjGame.state();
        // Between rounds, the holdings still include chips that sit on the table, so those are
        // taken away. For example, holding {100:3} with two 100 chips placed leaves {100:1}, and a
        // count that drops to zero is removed.
        if (!bjGameState.isPlayingRound() && !bjGameState.isRestored()) {
            for (BjBetPlace betPlace: betPlacesMap.values()) {
                if (betPlace.hasGoldenBet()) {
                    for (Long gChipValue : betPlace.getGcValues()) {
                        subtractGc(availableGcMap, gChipValue, 1);
                    }
                }
            }
        }
        return availableGcMap;
    }

    public boolean canBetGc(Map<Long, Integer> newGcMap) {
        Map<Long, Integer> placedGcMap = getPlacedGcMap();
        for (Map.Entry<Long, Integer> entry : newGcMap.entrySet()) {
            Long chipValue = entry.getKey();
            int newCount = entry.getValue();
            long placedCount = placedGcMap.containsKey(chipValue) ? placedGcMap.get(chipValue) : 0;
            long playerCount = getTotalGcMap().containsKey(chipValue) ? getTotalGcMap().get(chipValue) : 0;
            // Chips already on the table count against the holdings. For example, holding 3 chips
            // of 100 with 2 placed lets the user add at most 1 more.
            if (newCount + placedCount > playerCount) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the bet places holding GC and, outside of a playing or restored round,
     * tells whether none of the placed GC values is left in the bonus list.
     */
    public boolean shouldRemoveUnavailableGc() {
        Map<Long, Integer> placedGcMap = getPlacedGcMap();
        BjGameState bjGameState = BjGame.state();
        // Appended on every call, whatever the result, so the list keeps growing until
        // resetBetPlacesToRemoveGc.
        betPlacesToRemoveGc.addAll(getBetPlacesWithGc());
        if (!placedGcMap.isEmpty() && !bjGameState.isPlayingRound() && !bjGameState.isRestored()) {
            for (List<Long> gcBonus : gcBonusIdList) {
                // Any bonus entry whose value matches a placed chip means at least one placed
                // value is still available.
                if (placedGcMap.keySet().contains(gcBonus.get(GC_VALUE))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public List<BjBetPlace> getBetPlacesToRemoveGc() {
        return betPlacesToRemoveGc;
    }

    public void resetBetPlacesToRemoveGc() {
        betPlacesToRemoveGc.clear();
    }

    public Hand getCurrentActiveHand() {
        return currentActiveHand;
    }

    public void setCurrentActiveHand(Hand currentActiveHand) {
        this.currentActiveHand = currentActiveHand;
    }

    public int getCurrentPlayerId() {
        return currentPlayerId;
    }

    public boolean isDealerActive() {
        return currentPlayerId == getDealerId();
    }

    public void setCurrentPlayerId(int currentPlayerId) {
        this.currentPlayerId = currentPlayerId;
    }

    public void clearActivePlayers() {
        activePlayerIds.clear();
        activePlayerIndex = 0;
    }

    public List<Integer> updateActivePlayers() {
        // The cursor is reset, so turns start again from the first active player.
        clearActivePlayers();
        BjGameState gameState = BjGame.state();
        for (Player player : collectBettingPlayers()) {
            // The order follows the iteration order of playersMap, and the returned list is the
            // live field, not a copy.
            if (gameState.isDealStatePassed(player.getLastDealState())) {
                activePlayerIds.add(player.getId());
            }
        }
        return activePlayerIds;
    }

    public boolean isCurrentPlayerInsurable() {
        return isPlayerInsurable(currentPlayerId);
    }

    protected boolean isPlayerInsurable(int playerId) {
        boolean  result = true;
        // When GC deduction is disabled every player is insurable.
        if (rulesConfig.isGcDeductionEnabled()) {
            Player player = playersMap.get(playerId);
            if (player.getMainHand().getBetPlace().hasGoldenBet()) {
                result = false;
            } else if (player.getInsuranceActionId() == -2) { // -2: no insurance
                result = false;
            }
        }
        return  result;
    }

    public boolean hasNextActivePlayer() {
        return activePlayerIds != null && activePlayerIds.size() > activePlayerIndex;
    }

    public boolean hasNextActiveInsurablePlayer() {
        boolean result = false;
        if (hasNextActivePlayer()) {
            // Compares player ids by value, not by position in the list, so it relies on higher
            // ids acting later.
            for (Integer playerId : activePlayerIds) {
                if (playerId > currentPlayerId && isPlayerInsurable(playerId)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isCurrentPlayerFirstInsurable() {
        boolean result = false;
        if (activePlayerIds != null) {
            // After the first nextActivePlayerId the index is 1, so the current player is the
            // first.
            if (activePlayerIndex == 1) {
                result = true;
            } else {
                result = true;
                // Checks only the players before the current one, who sits at activePlayerIndex -
                // 1; at index 0 the loop does not run and the result is true.
                for (int i = 0; i < activePlayerIndex -1; i++) {
                    if (isPlayerInsurable(activePlayerIds.get(i))) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    public int nextActivePlayerId() {
        // Call hasNextActivePlayer first, because the get fails once the cursor is past the end.
        Integer nextPlayer = activePlayerIds.get(activePlayerIndex);
        activePlayerIndex++;
        return nextPlayer;
    }

    public Player getCurrentPlayer() {
        return playersMap.get(currentPlayerId);
    }

    public void switchToNextHand() {
        // Moves to the next active hand of the current player or dealer, which may be null when
        // none is left.
        currentActiveHand = getBasePlayer(currentPlayerId).nextActiveHand();
    }

    /**
     * @return The id of the last active player whose main hand is not a blackjack, or -1
     */
    public int getLastPlayerWithUserActions() {
        // Scanning backwards means the first match is the last such player in turn order.
        for (int i = activePlayerIds.size() - 1; i >=0 ; --i) {
            int playerId = activePlayerIds.get(i);
            if (!getPlayer(playerId).getMainHand().getScore().isBlackjack()) {
                return playerId;
            }
        }
        return -1;
    }

    public long getBet(int betId) {
        return betPlacesMap.get(betId).getTotalBet();
    }

}
