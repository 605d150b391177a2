/*
 * Handles the "addCheat" test request by queuing one cheat string with the round processor, which
 * consumes it on a later spin.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.Arrays;

public class AddCheat implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // A missing field and an empty string are both rejected with the same exception, so
        // nothing is queued in either case.
        String cheatString = request.getString("cheatString", null);
        if (cheatString == null || cheatString.isEmpty()) {
            throw new IllegalArgumentException("cheatString field not found");
        }
        // The whole string goes in as one queue entry and is not split.
        SlotGame.roundProcessor().addCheat(Arrays.asList(cheatString));
        return new JMBasicObject<JMNode>("result", new JMText("ok"));
    }
}
