/*
 * Autotest handler that reads the integer "timeout" field of the request, applies it to the
 * ServerTimeout held by Network and replies {result: "ok"}; GetNetworkTimeout reads the same value
 * back.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class SetNetworkTimeout implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        Integer timeout = request.getInt("timeout");
        Network.getTimeout().setTimeout(timeout);
        return new JMBasicObject<>("result", new JMText("ok"));
    }
}
