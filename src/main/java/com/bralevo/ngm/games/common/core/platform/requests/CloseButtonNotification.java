/*
 * Reacts to a "CloseGamePageNotification" message by firing a CloseButtonEvent on the injected
 * bus, reading nothing from the parameters.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseButtonNotification extends PlatformRequest {

    public CloseButtonNotification(EventBus eventBus) {
        super(eventBus, "CloseGamePageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The callback is never called here, so the sender gets no reply.
        fireEvent(new CloseButtonEvent());
    }
}
