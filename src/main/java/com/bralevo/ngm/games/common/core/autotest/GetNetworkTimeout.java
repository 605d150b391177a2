/*
 * Autotest handler that ignores the request and replies {timeout: n}, where n is read from the
 * ServerTimeout held by Network, so Network.setTimeout must have run first.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetNetworkTimeout implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        int timeout = Network.getTimeout().getTimeout();
        return new JMBasicObject<>("timeout", new JMInt(timeout));
    }
}
