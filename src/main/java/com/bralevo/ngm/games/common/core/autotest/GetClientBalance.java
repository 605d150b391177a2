/*
 * Autotest handler that ignores the request and answers with the current user's balance amount as
 * a long under "balance" and its currency code under "currencyCode", both read from
 * GameContext.user(), which must already be set.
 */
package com.bralevo.ngm.games.common.core.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.num.JMLong;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;

public class GetClientBalance implements TestRequestHandler {
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMObject<JMNode> response = new JMBasicObject<>();
        response.put("balance", new JMLong(GameContext.user().getBalance().getAmount()));
        response.put("currencyCode", GameContext.user().getBalance().getCurrency());
        return response;
    }
}
