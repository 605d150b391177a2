package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

/**
 * Test handler which returns the same data as in the request.
 *
 * <p>Can be used for autotest framework checking.
 */
public class EchoHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // Returns the parsed request object itself, so the reply has the same fields, including
        // "type".
        return request;
    }
}
