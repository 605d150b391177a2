/*
 * Test handler that takes a cheat string from an autotest request and passes it to the slot round
 * processor, answering with a result of "ok".
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Arrays;

public class AddCheat implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String cheatString = request.getString("cheatString", null);
        // A missing field and an empty string are both rejected with the same exception.
        if (cheatString == null || cheatString.isEmpty()) {
            throw new IllegalArgumentException("cheatString field not found");
        }
        // The single string is wrapped into a one-element list before it is handed over.
        SlotGame.roundProcessor().addCheat(Arrays.asList(cheatString));
        return new JMBasicObject<>("result", new JMText("ok"));
    }

}
