/*
 * Builds the table layout from the "table" node. It parses the player seats and the non-player bet
 * places, then derives lookup maps from them: hand bet ids by hand type, bet place id to player
 * id, side bet type to its place ids, and bet id to BetPlaceModel. The query methods answer from
 * these maps, so init must finish before any of them is used.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.table;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TableConfig implements IConfigItem {

    public static final String TYPE = "table";

    public static final String INSURANCE_BET_ID = "insurance";
    public static final String WIN_BET_ID = "win";

    protected List<PlayerConfig> players;
    protected PlayerConfig dealerConfig;
    protected Map<HandType, List<Integer>> handBetPlaceIdsMap;
    protected Map<Integer, Integer> placeToPlayerMap;
    protected Map<String, List<Integer>> sidePlaceToPlayerMap;
    protected Map<String, BetPlaceModel> nonPlayerBetPlacesMap;
    protected Map<Integer, BetPlaceModel> allBetModelsMap;

    @Override
    public void init(JMObject<JMNode> jmNode) {
        // Both sections are fetched through JmmUtils' mandatory accessors; everything after this
        // step depends on them.
        players = parsePlayers(JmmUtils.getMandatoryArray(jmNode, "players"));
        nonPlayerBetPlacesMap = parseNonPlayerBetPlaces(JmmUtils.getMandatoryNode(jmNode, "non_player_bet_places"));

        // The first player flagged as dealer wins; if none is flagged, dealerConfig stays null.
        dealerConfig = findDealer(players);

        // These three maps all derive from the players list, so they must follow parsePlayers.
        handBetPlaceIdsMap = parseHandBetPlacesMap(players);
        placeToPlayerMap = parsePlaceToPlayerMap(players);
        sidePlaceToPlayerMap = parseSidePlacesMap(players);

        // Runs last because it reads both players and nonPlayerBetPlacesMap through the fields.
        allBetModelsMap = collectAllBetModels();
    }

    protected PlayerConfig findDealer(List<PlayerConfig> players) {
        for (PlayerConfig config : players) {
            if (config.isDealer()) {
                return config;
            }
        }

        return null;
    }

    protected Map<String, BetPlaceModel> parseNonPlayerBetPlaces(JMObject<JMNode> jmNode) {
        Map<String, BetPlaceModel> map = new HashMap<>();
        for (String field : jmNode.fields()) {
            map.put(field, new BetPlaceModel(jmNode, field));
        }

        return map;
    }

    protected List<PlayerConfig> parsePlayers(JMArray<JMObject<JMNode>> jmArray) {
        List<PlayerConfig> list = new ArrayList<>();
        for (int index = 0; index < jmArray.size(); index++) {
            JMObject<JMNode> jmPlayer = jmArray.get(index);
            list.add(new PlayerConfig(jmPlayer));
        }

        return list;
    }

    /**
     * Player bets are added first and non-player places last, so a non-player place sharing an id
     * with a player bet replaces that player's model.
     */
    protected Map<Integer, BetPlaceModel> collectAllBetModels() {
        Map<Integer, BetPlaceModel> betModelsMap = new HashMap<>();

        for (PlayerConfig playerConfig : players) {
            putAllIfUsed(playerConfig.getHandBetModels(), betModelsMap);
            putAllIfUsed(playerConfig.getSideBetModels(), betModelsMap);
        }

        putNonPlayerBets(betModelsMap);

        return betModelsMap;
    }

    protected void putAllIfUsed(Collection<BetPlaceModel> sideBetIds, Map<Integer, BetPlaceModel> map) {
        for (BetPlaceModel betPlaceModel : sideBetIds) {
            putIfUsed(betPlaceModel, map);
        }
    }

    protected void putNonPlayerBets(Map<Integer, BetPlaceModel> map) {
        for (Map.Entry<String, BetPlaceModel> betPlace : nonPlayerBetPlacesMap.entrySet()) {
            putIfUsed(betPlace.getValue(), map);
        }
    }

    /**
     * Places with id -1 are left out. As a result, a player without a bets node adds nothing for
     * its main or split hand.
     */
    protected void putIfUsed(BetPlaceModel betModel, Map<Integer, BetPlaceModel> map) {
        if (betModel.getBetId() != PlayerConfig.NOT_USED) {
            map.put(betModel.getBetId(), betModel);
        }
    }

    /**
     * Each player, the dealer included, adds one id to each list, including -1 when the hand has
     * no bet place. For that reason, isMainHandBetPlace(-1) is true whenever any player lacks a
     * main bet.
     */
    protected Map<HandType, List<Integer>> parseHandBetPlacesMap(List<PlayerConfig> playerConfigs) {
        List<Integer> mainBets = new ArrayList<>();
        List<Integer> splitBets = new ArrayList<>();

        for (PlayerConfig playerConfig : playerConfigs) {
            mainBets.add(playerConfig.getMainBetId());
            splitBets.add(playerConfig.getSplitBetId());
        }

        Map<HandType, List<Integer>> map = new EnumMap<>(HandType.class);
        map.put(HandType.MAIN, mainBets);
        map.put(HandType.SPLIT, splitBets);

        return map;
    }

    /**
     * The dealer's hand bets are not mapped, but its side bets are. Ids are not filtered, so -1
     * can become a key, and a later player overwrites an earlier one with the same id.
     */
    protected Map<Integer, Integer> parsePlaceToPlayerMap(List<PlayerConfig> playerConfigs) {
        Map<Integer, Integer> map = new HashMap<>();

        for (PlayerConfig playerConfig : playerConfigs) {
            int playerId = playerConfig.getId();
            if (!playerConfig.isDealer()) {
                map.put(playerConfig.getMainBetId(), playerId);
                map.put(playerConfig.getSplitBetId(), playerId);
            }
            for (BetPlaceModel sideBetId : playerConfig.getSideBetModels()) {
                map.put(sideBetId.getBetId(), playerId);
            }
        }
        return map;
    }

    /**
     * Groups side bet place ids by type across players in player order; for example, two players
     * with a "pairs" bet give "pairs" -> [id1, id2].
     */
    protected Map<String, List<Integer>> parseSidePlacesMap(List<PlayerConfig> playerConfigs) {
        Map<String, List<Integer>> map = new HashMap<>();

        for (PlayerConfig playerConfig : playerConfigs) {
            for (Map.Entry<String, BetPlaceModel> entry : playerConfig.getSideBetsMap().entrySet()) {
                List<Integer> idsList = map.get(entry.getKey());
                if (idsList == null) {
                    idsList = new ArrayList<>();
                    map.put(entry.getKey(), idsList);
                }

                idsList.add(entry.getValue().getBetId());
            }
        }

        return map;
    }

    public List<PlayerConfig> getPlayers() {
        return players;
    }

    public PlayerConfig getDealerConfig() {
        return dealerConfig;
    }

    /**
     * Scans every type's list for the id and returns null if none contains it. The map is a
     * HashMap, so if one id appears under two types, which type is returned is not fixed.
     */
    public String getSideBetType(int betId) {
        for (Map.Entry<String, List<Integer>> entry : sidePlaceToPlayerMap.entrySet()) {
            if (entry.getValue().contains(betId)) {
                return entry.getKey();
            }
        }

        return null;
    }

    public boolean isMainHandBetPlace(int betId) {
        return handBetPlaceIdsMap.get(HandType.MAIN).contains(betId);
    }

    public boolean isSideBetPlace(int betId) {
        return getSideBetType(betId) != null;
    }

    /**
     * False for any id missing from allBetModelsMap, which includes every -1 placeholder.
     */
    public boolean isInteractiveBetPlace(int betId) {
        return allBetModelsMap.containsKey(betId) && allBetModelsMap.get(betId).isInteractive();
    }

    /**
     * Returns null when the id belongs to no player.
     */
    public Integer getPlayerIdByBetPlaceId(int betId) {
        return placeToPlayerMap.get(betId);
    }

    public List<Integer> getSideBetPlaceIds(String sidBetType) {
        return sidePlaceToPlayerMap.get(sidBetType);
    }

    public Map<String, BetPlaceModel> getNonPlayerBetPlacesMap() {
        return nonPlayerBetPlacesMap;
    }

    /**
     * Returns -1 for an unknown place type, the same value as PlayerConfig.NOT_USED.
     */
    public int getNonPlayerBetPlaceId(String betPlaceType) {
        BetPlaceModel placeModel = nonPlayerBetPlacesMap.get(betPlaceType);
        return placeModel != null ? placeModel.getBetId() : -1;
    }
}
