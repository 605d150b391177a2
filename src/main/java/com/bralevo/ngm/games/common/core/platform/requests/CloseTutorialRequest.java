/*
 * Handles a "CloseTutorialRequest" message by firing a CloseTutorialEvent that carries the reply
 * callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseTutorialEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CloseTutorialRequest extends PlatformRequest {

    public CloseTutorialRequest(EventBus eventBus) {
        super(eventBus, "CloseTutorialRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // This method never calls the callback itself, so any reply must come from whoever handles
        // the event.
        fireEvent(new CloseTutorialEvent(callback));
    }

}
