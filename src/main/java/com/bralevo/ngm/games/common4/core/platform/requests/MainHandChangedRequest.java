/*
 * Turns the MainHandLayoutRequest message into a MainHandChangedEvent that carries the isLeft
 * flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class MainHandChangedRequest extends PlatformRequest {

    public MainHandChangedRequest(EventBus eventBus) {
        super(eventBus, "MainHandLayoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // No default is passed for isLeft, unlike the handlers that default to false, so a missing
        // field behaves as the one-argument getBoolean decides.
        fireEvent(new MainHandChangedEvent(request.getBoolean("isLeft")));
    }

}
