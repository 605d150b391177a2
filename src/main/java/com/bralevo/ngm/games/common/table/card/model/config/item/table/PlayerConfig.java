/*
 * Describes one seat at the table, read from a player node. It holds the player id, the hand ids,
 * the main and split bet places, the dealer and community flags, and a map from side bet type to
 * bet place. The constructor builds everything at once, and TableConfig uses these models to index
 * bet places across the whole table.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.table;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.model.player.BetPlaceModel;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerConfig {

    /**
     * Sentinel id for an absent hand or bet place. TableConfig's putIfUsed compares against it,
     * and the literal -1 used below matches it.
     */
    public static final int NOT_USED = -1;

    protected final int id;
    protected final int mainHandId;
    protected final int splitHandId;
    protected final BetPlaceModel mainBetModel;
    protected final BetPlaceModel splitBetModel;
    protected final boolean dealer;
    protected final boolean community;
    protected final Map<String, BetPlaceModel> sideBetIdsMap;

    public PlayerConfig(JMObject<JMNode> jmNode) {
        id = jmNode.getInt("id");

        JMObject<JMNode> jmHands = jmNode.get("hands");
        mainHandId = jmHands.getInt("main");
        // A player without a split hand gets -1, the same value as NOT_USED.
        splitHandId = jmHands.getInt("split", -1);

        JMObject<JMNode> jmBets = jmNode.get("bets");
        // When there is no "bets" node, both hand bet places get id -1 and are non-interactive, so
        // TableConfig skips them when collecting bet models.
        if (jmBets != null) {
            mainBetModel = createBetPlaceModel(jmBets, "main");
            splitBetModel = createBetPlaceModel(jmBets, "split");
        } else {
            mainBetModel = new BetPlaceModel(-1, false);
            splitBetModel = new BetPlaceModel(-1, false);
        }

        dealer = jmNode.getBoolean("dealer", false);
        community = jmNode.getBoolean("community", false);
        // A missing side_bets node yields an immutable empty map instead of null, so
        // getSideBetModels and getSideBetsMap can always be iterated.
        sideBetIdsMap = parseSideBetsIds(JmmUtils.getNode(jmNode, "side_bets"));
    }

    protected Map<String, BetPlaceModel> parseSideBetsIds(JMObject<JMNode> jmNode) {
        final Map<String, BetPlaceModel> result;

        if (jmNode == null) {
            result = Collections.emptyMap();
        } else {
            result = new HashMap<>();
            for (String field : jmNode.fields()) {
                result.put(field, createBetPlaceModel(jmNode, field));
            }
        }

        return result;
    }

    protected BetPlaceModel createBetPlaceModel(JMObject<JMNode> bets, String key) {
        // A bet entry can be a plain value, which is read as the bet id and marked interactive, or
        // a nested structure, which the BetPlaceModel(bets, key) constructor reads itself.
        return JMHelper.isValue(bets.get(key))
                ? new BetPlaceModel(bets.getInt(key), true)
                : new BetPlaceModel(bets, key);
    }

    public int getId() {
        return id;
    }

    public int getMainHandId() {
        return mainHandId;
    }

    public int getSplitHandId() {
        return splitHandId;
    }

    public List<BetPlaceModel> getHandBetModels() {
        // Always two elements, main then split, including placeholders whose id is -1.
        return Arrays.asList(mainBetModel, splitBetModel);
    }

    public Collection<BetPlaceModel> getSideBetModels() {
        return sideBetIdsMap.values();
    }

    public Map<String, BetPlaceModel> getSideBetsMap() {
        return sideBetIdsMap;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isCommunity() {
        return community;
    }

    /**
     * Returns a boxed Integer; TableConfig stores it in Integer lists and map keys.
     */
    public Integer getMainBetId() {
        return mainBetModel.getBetId();
    }

    public int getSplitBetId() {
        return splitBetModel.getBetId();
    }

}
