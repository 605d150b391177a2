/*
 * Autotest handler that replies with the turbo setting from GameContext.settings() as the text
 * "true" or "false" under "result", not as a boolean node.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetTurboState implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        return new JMBasicObject<>("result", new JMText(String.valueOf(GameContext.settings().isTurbo())));
    }
}
