/*
 * Test handler that answers with a new empty object, which the slot game state fills through
 * writeState, so the reply holds whatever fields that state writes.
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetGameState implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> gameState = new JMBasicObject<>();
        SlotGame.state().writeState(gameState);
        return gameState;
    }

}
