/*
 * Builds the table's object graph from BjConfig. It creates the players, skipping the dealer entry
 * and keeping config order, then the dealer with its hand and side bet places. From these it
 * derives an id-indexed map of all hands, the non-player bet places keyed by config name, and an
 * id-indexed map of all bet places. The step order matters: collectHands and collectBetPlaces read
 * playersMap and the dealer field, so both must be assigned first. Each bet place gets its limits
 * from the current GameContext; getSideBetLimits returns null here, so table min and max apply
 * everywhere unless a subclass overrides it.
 */
package com.bralevo.ngm.games.common.table.card.model.engine;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.payout.PayoutConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.HandType;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.PlayerConfig;
import com.bralevo.ngm.games.common.table.card.model.config.item.table.TableConfig;
import com.bralevo.ngm.games.common.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.DealerHand;
import com.bralevo.ngm.games.common.table.card.model.player.Hand;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.model.player.PlayerHand;
import com.bralevo.ngm.games.common.table.model.BetLimits;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EngineModelHelper {

    /**
     * Side bet type keys, compared with the rules config types and used to choose a bet place's
     * limits; DEALER_PAIR applies only to the dealer's pair place.
     */
    public static final String WIN = "win";
    public static final String LUCKY = "lucky";
    public static final String BUSTER = "buster";
    public static final String PAIR = "pair";
    public static final String DEALER_PAIR = "dealer_pair";
    public static final String MAIN = "main";
    public static final String INSURANCE = "insurance";
    public static final String PLUS_THREE = "plus_three";
    private static final Log logger = Logger.getLogger(EngineModelHelper.class);
    protected final TableConfig tableConfig;
    protected final PayoutConfig payoutConfig;
    protected final RulesConfig rulesConfig;
    protected final Map<Integer, Player> playersMap;
    protected final Dealer dealer;
    /**
     * Main and split hand of every player plus the dealer hand, keyed by hand id; a repeated id
     * keeps the hand put last.
     */
    protected final Map<Integer, Hand> handsMap;
    protected final Map<String, BjBetPlace> nonPlayerBetPlaces;
    /**
     * Mutable HashMap; the constructor adds the non-player places to it after the player and
     * dealer places.
     */
    protected final Map<Integer, BjBetPlace> betPlacesMap;


    public EngineModelHelper(BjConfig config) {
        tableConfig = (TableConfig) config.getConfigItem("table");
        payoutConfig = (PayoutConfig) config.getConfigItem("payout");
        rulesConfig = (RulesConfig) config.getConfigItem("rules");
        playersMap = createPlayersMap();
        dealer = createDealer();
        handsMap = collectHands(playersMap.values(), dealer);
        nonPlayerBetPlaces = createNonPlayersMap();
        betPlacesMap = collectBetPlaces(playersMap.values());
        // Non-player places go in last, so one sharing an id with a player or dealer place
        // replaces it in betPlacesMap.
        for (Map.Entry<String, BjBetPlace> nonPlayerPlace : nonPlayerBetPlaces.entrySet()) {
            BjBetPlace betPlace = nonPlayerPlace.getValue();
            betPlacesMap.put(betPlace.getId(), betPlace);
        }
    }

    private Map<String, BjBetPlace> createNonPlayersMap() {
        Map<String, BjBetPlace> nonPlayerPlaces = new HashMap<>();
        for (Map.Entry<String, BetPlaceModel> betPlace : tableConfig.getNonPlayerBetPlacesMap().entrySet()) {
            String key = betPlace.getKey();
            // Limits are looked up by the place's config key, so a key other than main, insurance
            // or win logs a warning and gets table limits.
            nonPlayerPlaces.put(key, new BjBetPlace(betPlace.getValue().getBetId(), getBetLimits(key)));
        }
        return nonPlayerPlaces;
    }

    protected Dealer createDealer() {
        PlayerConfig dealerConfig = tableConfig.getDealerConfig();
        // Dealer side bet places use the same builder as players, where a pair place switches to
        // DEALER_PAIR limits.
        return new Dealer(dealerConfig.getId(), createDealerHand(dealerConfig), getPlayerSideBetPlaces(dealerConfig));
    }

    protected Map<Integer, Player> createPlayersMap() {
        // LinkedHashMap keeps the config's player order for later iteration over players.
        Map<Integer, Player> map = new LinkedHashMap<>();
        for (PlayerConfig playerConfig : tableConfig.getPlayers()) {
            if (!playerConfig.isDealer()) {
                map.put(playerConfig.getId(), createPlayer(playerConfig));
            }
        }
        return map;
    }

    protected Hand createDealerHand(PlayerConfig dealerConfig) {
        return new DealerHand(dealerConfig.getMainHandId(), dealerConfig.getId());
    }

    protected Player createPlayer(PlayerConfig playerConfig) {
        // Both hands get their own bet place with MAIN limits; the split hand uses the split bet
        // id.
        PlayerHand mainHand = createPlayerHand(playerConfig.getMainHandId(), playerConfig.getId(),
                playerConfig.getMainBetId());
        PlayerHand splitHand = createPlayerHand(playerConfig.getSplitHandId(), playerConfig.getId(),
                playerConfig.getSplitBetId());
        Map<String, BjBetPlace> sideBetPlaces = getPlayerSideBetPlaces(playerConfig);

        return new Player(playerConfig.getId(), mainHand, splitHand, sideBetPlaces);
    }

    protected PlayerHand createPlayerHand(int handId, int playerId, int mainBetId) {
        BjBetPlace betPlace = new BjBetPlace(mainBetId, getBetLimits(MAIN));
        return new PlayerHand(handId, playerId, betPlace);
    }

    protected Map<String, BjBetPlace> getPlayerSideBetPlaces(PlayerConfig playerConfig) {
        Map<String, BjBetPlace> resultMap = new HashMap<>();
        Map<String, BetPlaceModel> playerSideBetPlaceIds = playerConfig.getSideBetsMap();
        // With side bets disabled the map stays empty, so no side bet places are registered for
        // this player or the dealer.
        if (rulesConfig.isSideBetsAvailable()) {
            for (String sideBetType : rulesConfig.getSideBetTypes()) {
                // Every type in the rules must have an entry in this config's side bets map;
                // otherwise get returns null and getBetId throws NullPointerException. For a
                // dealer with types [pair, lucky], pair gets DEALER_PAIR limits and lucky gets
                // lucky limits.
                if (playerConfig.isDealer() && PAIR.equals(sideBetType) && playerSideBetPlaceIds.get(sideBetType) != null) {
                    resultMap.put(sideBetType, new BjBetPlace(playerSideBetPlaceIds.get(sideBetType).getBetId(),
                            getBetLimits(DEALER_PAIR)));
                } else {
                    resultMap.put(sideBetType, new BjBetPlace(playerSideBetPlaceIds.get(sideBetType).getBetId(),
                            getBetLimits(sideBetType)));
                }
            }
        }
        return resultMap;
    }

    protected BetLimits getBetLimits(String sideBetType) {
        // Reads the current game limits each time; a null from getSideBetLimits falls back to the
        // table's min and max bet.
        GameLimitsInfo limitsInfo = GameContext.limits().get();
        BetLimits limits = getSideBetLimits(sideBetType, limitsInfo);
        return limits == null
                ? new BetLimits(limitsInfo.getMinBet().longValue(), limitsInfo.getMaxBet().longValue()) : limits;
    }

    protected BetLimits getSideBetLimits(String sideBetType, GameLimitsInfo limitsInfo) {
        // Always returns null; only types other than main, insurance and win are logged. For
        // "lucky" a warning is written, for "main" nothing is, and both then receive table limits.
        if (!(MAIN.equals(sideBetType) ||
                INSURANCE.equals(sideBetType) ||
                WIN.equals(sideBetType))) {
            logger.warn("Bet limit for type <" + sideBetType + "> is missed. Table limits will be applied.");
        }
        return null;
    }

    protected Map<Integer, Hand> collectHands(Collection<Player> players, Dealer dealer) {
        Map<Integer, Hand> result = new HashMap<>();
        for (Player player : players) {
            Hand mainHand = player.getMainHand();
            Hand splitHand = player.getSplitHand();
            result.put(mainHand.getId(), mainHand);
            result.put(splitHand.getId(), splitHand);
        }
        Hand dealerHand = dealer.getHand();
        result.put(dealerHand.getId(), dealerHand);
        return result;
    }

    protected Map<Integer, BjBetPlace> collectBetPlaces(Collection<Player> players) {
        Map<Integer, BjBetPlace> result = new HashMap<>();
        for (Player player : players) {
            for (BjBetPlace betPlace : player.getSideBetPlaces()) {
                result.put(betPlace.getId(), betPlace);
            }
            // Every HandType must yield a bet place for each player, otherwise getId fails on
            // null.
            for (HandType handType : HandType.values()) {
                BjBetPlace betPlace = player.getHandBetPlace(handType);
                result.put(betPlace.getId(), betPlace);
            }
        }
        // Only the dealer's side bet places are added; the dealer hand has no bet place of its own
        // here.
        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            result.put(betPlace.getId(), betPlace);
        }
        return result;
    }

    public Dealer getDealer() {
        return dealer;
    }

    /**
     * Returns the live maps rather than copies, so changes by callers affect the shared model
     * state.
     */
    public Map<Integer, Player> getPlayersMap() {
        return playersMap;
    }

    public Map<Integer, Hand> getHandsMap() {
        return handsMap;
    }

    public Map<Integer, BjBetPlace> getBetPlacesMap() {
        return betPlacesMap;
    }

    public Map<String, BjBetPlace> getNonPlayerBetPlaces() {
        return nonPlayerBetPlaces;
    }
}
