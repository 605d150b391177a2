/*
 * Answers an incoming platform message by firing a ShowTutorialEvent through the superclass.
 * Neither the message body nor the callback is read, so every payload has the same effect.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowTutorialRequest extends PlatformRequest {

    public ShowTutorialRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        fireEvent(new ShowTutorialEvent());
    }
}
