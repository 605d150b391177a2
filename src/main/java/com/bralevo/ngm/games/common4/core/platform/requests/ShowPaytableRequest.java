/*
 * Turns the IShowPaytableRequest message into a PaytableEvent, which carries no data, on the event
 * bus passed to the constructor.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowPaytableRequest extends PlatformRequest {

    public ShowPaytableRequest(EventBus eventBus) {
        super(eventBus, "IShowPaytableRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // Nothing in the request is read and the callback goes unanswered, so the event only
        // signals the request.
        fireEvent(new PaytableEvent());
    }

}
