/*
 * Takes "IOpenMenuRequest" messages so that they have a handler, and does nothing with them.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

/**
 * Ignores the open menu request.
 */
public class OpenMenuRequest extends PlatformRequest {

    public OpenMenuRequest(EventBus eventBus) {
        super(eventBus, "IOpenMenuRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        //request is intentionally ignored
    }

}
