/*
 * Handles a "LogoutConfirmRequest" message by firing a LogoutConfirmEvent that carries the reply
 * callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.LogoutConfirmEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class LogoutConfirmRequest extends PlatformRequest {

    public LogoutConfirmRequest(EventBus eventBus) {
        super(eventBus, "LogoutConfirmRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // No reply is sent here; the handler of the event holds the callback and decides whether
        // to answer.
        fireEvent(new LogoutConfirmEvent(callback));
    }
}
