/*
 * Answers an "IShowSettingsRequest" message by firing a ShowSettingsEvent on the injected bus,
 * ignoring the parameters and sending no reply.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowSettingsRequest extends PlatformRequest {

    public ShowSettingsRequest(EventBus eventBus) {
        super(eventBus, "IShowSettingsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        fireEvent(new ShowSettingsEvent());
    }

}
