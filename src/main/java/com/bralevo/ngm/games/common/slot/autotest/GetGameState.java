/*
 * Handles the "getGameState" test request by letting the current slot game state serialize itself
 * into a new empty object, which becomes the response as it is.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.slot.model.state.GameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetGameState implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> gameState = new JMBasicObject<>();
        // The fields written here depend on the GameState implementation, and no "result" wrapper
        // is added.
        SlotGame.<GameState>state().writeState(gameState);
        return gameState;
    }
}
