/*
 * Turns the CloseGamePageNotification message into a CloseButtonEvent, which carries no data, on
 * the supplied event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseButtonNotification extends PlatformRequest {

    public CloseButtonNotification(EventBus eventBus) {
        super(eventBus, "CloseGamePageNotification");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The request body is not read and the callback is not answered, so listeners learn only
        // that the notification arrived.
        fireEvent(new CloseButtonEvent());
    }
}
