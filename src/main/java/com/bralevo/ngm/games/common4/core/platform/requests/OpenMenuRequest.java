/*
 * Registers the IOpenMenuRequest classifier on the given event bus; execute is empty, so the
 * message is accepted and ignored, with no event fired and no reply sent.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class OpenMenuRequest extends PlatformRequest {

    public OpenMenuRequest(EventBus eventBus) {
        super(eventBus, "IOpenMenuRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
    }
}
