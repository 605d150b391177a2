/*
 * Answers the getClientBalance autotest request with the current user's balance amount as a long
 * under "balance" and its currency under "currencyCode", read from GameContext; the request body
 * is ignored.
 */
package com.bralevo.ngm.games.common4.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetClientBalance implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> response = new JMBasicObject<>();
        // Needs GameContext.user to be set, which is not the case after GameContext.destroy.
        response.put("balance", new JMLong(GameContext.user().getBalance().getAmount()));
        response.put("currencyCode", GameContext.user().getBalance().getCurrency());
        return response;
    }
}
