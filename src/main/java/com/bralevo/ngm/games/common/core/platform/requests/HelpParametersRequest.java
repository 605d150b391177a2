/*
 * Answers a "GetHelpUrlRequest" message by firing an empty HelpParametersEvent on the injected
 * bus, without reading parameters.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class HelpParametersRequest extends PlatformRequest {

    public HelpParametersRequest(EventBus eventBus) {
        super(eventBus, "GetHelpUrlRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The callback is not passed on, so any reply has to travel another way.
        fireEvent(new HelpParametersEvent());
    }

}
