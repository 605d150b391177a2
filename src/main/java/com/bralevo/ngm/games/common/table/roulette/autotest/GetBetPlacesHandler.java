/*
 * Autotest handler that maps every bet place id in the engine to the list of pockets it covers.
 * The result is nested under "betPlaces".
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.List;
import java.util.Map;

public class GetBetPlacesHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        Map<Integer, BetPlace> betPlaceMap  = RouletteGame.engine().getBetPlacesMap();
        JMObject<JMNode> result = new JMBasicObject<>();
        JMObject<JMNode> betPlaces = new JMBasicObject<>();
        for (BetPlace betPlace : betPlaceMap.values()) {
            List<Integer> pockets = betPlace.getBetPlaceConfig().getPockets();
            JMArray<JMNode> array = new JMBasicArray<>();
            for (Integer pocket : pockets) {
                array.add(pocket);
            }
            // JSON-style object keys must be strings, so the integer id is converted. Entry order
            // follows the map's value iteration.
            betPlaces.put(String.valueOf(betPlace.getId()), array);
        }
        result.put("betPlaces", betPlaces);
        return result;
    }
}
