/*
 * Turns the IShowSettingsRequest message into a ShowSettingsEvent, which carries no data, on the
 * event bus passed to the constructor.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowSettingsRequest extends PlatformRequest {

    public ShowSettingsRequest(EventBus eventBus) {
        super(eventBus, "IShowSettingsRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The request body is not read and no reply is sent, so listeners learn only that settings
        // were requested.
        fireEvent(new ShowSettingsEvent());
    }
}
