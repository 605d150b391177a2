/*
 * Turns the IDisableGameScreenRequest message into a DisableGameScreenEvent that carries its
 * disabled flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class DisableGameScreenRequest extends PlatformRequest {

    public DisableGameScreenRequest(EventBus eventBus) {
        super(eventBus, "IDisableGameScreenRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // A missing disabled field defaults to false, so an incomplete message re-enables the
        // screen; nothing is sent back through the callback.
        fireEvent(new DisableGameScreenEvent(request.getBoolean("disabled", false)));
    }
}
