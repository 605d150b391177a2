/*
 * Stops autoplay in response to a platform message by firing a StopAutoPlayEvent. The message body
 * and the callback are both ignored, so any payload triggers the same stop.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StopAutoplayRequest extends PlatformRequest {

    public StopAutoplayRequest(EventBus eventBus) {
        super(eventBus, "StopAutoPlayRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        fireEvent(new StopAutoPlayEvent());
    }
}
