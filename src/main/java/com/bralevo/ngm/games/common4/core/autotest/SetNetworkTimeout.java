/*
 * Handles the setNetworkTimeout autotest request by passing the request's integer "timeout" field
 * to the shared ServerTimeout held by Network, then replying with result "ok".
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class SetNetworkTimeout implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        Integer timeout = request.getInt("timeout");
        Network.getTimeout().setTimeout(timeout);
        return new JMBasicObject<>("result", new JMText("ok"));
    }

}
