/*
 * Answers the getNetworkTimeout autotest request with the shared ServerTimeout value as an integer
 * under "timeout", ignoring the request. It depends on Network.setTimeout having run, because
 * Network.destroy clears it.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMInt;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetNetworkTimeout implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        int timeout = Network.getTimeout().getTimeout();
        return new JMBasicObject<>("timeout", new JMInt(timeout));
    }

}
