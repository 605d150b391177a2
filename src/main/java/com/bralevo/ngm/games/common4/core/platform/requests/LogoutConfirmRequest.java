/*
 * Passes the LogoutConfirmRequest message on as a LogoutConfirmEvent that holds the request's
 * callback.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.LogoutConfirmEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class LogoutConfirmRequest extends PlatformRequest {

    public LogoutConfirmRequest(EventBus eventBus) {
        super(eventBus, "LogoutConfirmRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // Handing over the callback lets whoever handles the event reply to the platform; this
        // class sends no reply itself.
        fireEvent(new LogoutConfirmEvent(callback));
    }
}
