/*
 * Answers a "PerformAction" message whose action is "getState" by firing a SendStateEvent on the
 * global bus; the nested parameters and the callback are not used.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.events.SendStateEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;

public class SendStateAction extends PerformActionRequest {

    public SendStateAction() {
        super("getState");
    }

    @Override
    public void performAction(JMObject<JMNode> parameters, IMessageCallback<String> callback) {
        getEventBus().fireEvent(new SendStateEvent());
    }

}
