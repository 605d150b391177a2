/*
 * Answers an info request with an object whose "handlers" array lists the names from
 * `AutotestApi.getHandlerNames`, in the order that list returns them.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

import java.util.List;

public class InfoHandler implements TestRequestHandler {

    /**
     * Returns the names of all registered handlers.
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> info = new JMBasicObject<>();
        JMArray<JMNode> handlerNamesJson = new JMBasicArray<>();
        info.put("handlers", handlerNamesJson);
        List<String> handlerNames = AutotestApi.getHandlerNames();
        // If no handlers are registered, the reply still carries "handlers", as an empty array.
        for (int i = 0; i < handlerNames.size(); i++) {
            handlerNamesJson.add(handlerNames.get(i));
        }
        return info;
    }
}
