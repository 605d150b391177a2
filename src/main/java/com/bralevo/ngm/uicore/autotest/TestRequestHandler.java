package com.bralevo.ngm.uicore.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Answers one type of autotest request: takes the parsed request, returns the result object.
 */
public interface TestRequestHandler {

    /**
     * The request and the result are both JMObject maps of JMNode values.
     */
    JMObject<JMNode> handleRequest(JMObject<JMNode> request);
}
