/*
 * Builds a test snapshot of the current bet place ids from the game engine model, with one object
 * for the dealer's side bets and one entry per player holding its main hand place and side bet
 * places. The request is not read, and every call rebuilds the JSON from the model's current
 * state. The result has the shape {"dealer": {"sideBets": [ids]}, "players": [{"player_<id>":
 * {...}}, ...]}.
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.player.BjBetPlace;
import com.bralevo.ngm.games.common.table.card.model.player.Dealer;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Collection;

/**
 * Returns json with the dealer's side bet ids and, for each player, the main hand bet place id
 * and the side bet place ids.
 */
public class BjGetBetPlacesHandler implements TestRequestHandler {

    public BjGetBetPlacesHandler() {
    }

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();


        result.put("dealer", getDealerNode());

        Collection<Player> palyers = BjGame.engine().getModel().getPlayers();
        JMArray<JMNode> array = new JMBasicArray<>();

        for (Player player : palyers) {
            JMObject<JMNode> playerNode = new JMBasicObject<>();
            // Each player gets its own single-key object named "player_" plus its id, so player 2
            // becomes {"player_2": {...}}.
            String playerId = "player_" + player.getId();
            playerNode.put(playerId, getPlayerInfo(player));
            array.add(playerNode);
        }
        result.put("players", array);

        return result;
    }

    private JMNode getPlayerInfo(Player player) {
        JMObject<JMNode> playerInfo = new JMBasicObject<>();
        // The "hand_bet_place" key is left out entirely when the main hand has no bet place.
        if (player.getMainHand().getBetPlace() != null)
            playerInfo.put("hand_bet_place", player.getMainHand().getBetPlace().getId());

        playerInfo.put("sideBets", getSideBetsNode(player));
        return playerInfo;
    }

    private JMArray<JMNode> getSideBetsNode(Player player) {
        RulesConfig rulesConfig = (RulesConfig) (BjGame.config().getConfigItem("rules"));
        JMArray<JMNode> sideBetsArray = new JMBasicArray<>();

        // Side bet types come from the "rules" config item. A type for which the player has no bet
        // place adds no element, so the array can be shorter than the type list or empty.
        for (String sideBetType : rulesConfig.getSideBetTypes()) {
            JMObject<JMNode> sideBetJson = new JMBasicObject<>();
            BjBetPlace sideBet = player.getSideBetPlace(sideBetType);
            if (sideBet != null) {
                sideBetJson.put(sideBetType, sideBet.getId());
                sideBetsArray.add(sideBetJson);
            }
        }

        return sideBetsArray;
    }

    public JMNode getDealerNode() {
        JMObject<JMNode> dealerNode = new JMBasicObject<>();
        Dealer dealer = BjGame.engine().getModel().getDealer();

        JMArray<JMNode> sideBetsArray = new JMBasicArray<>();

        for (BjBetPlace betPlace : dealer.getSideBetPlaces()) {
            // Only ids of zero or above are reported, and negative ids are skipped.
            if (betPlace.getId() > -1) {
                sideBetsArray.add(betPlace.getId());
            }
        }

        dealerNode.put("sideBets", sideBetsArray);

        return dealerNode;
    }
}
