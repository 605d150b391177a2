/*
 * Handles the platform message classified UiBlockedRequest by firing a BlockUIEvent on the global
 * event bus, which is taken from Events at construction, with the message's blocked flag.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class BlockUIRequest extends PlatformRequest {

    public BlockUIRequest() {
        super(Events.getEventBus(), "UiBlockedRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // A missing blocked field defaults to false, so an incomplete message unblocks the UI
        // instead of blocking it; no reply goes through the callback.
        getEventBus().fireEvent(new BlockUIEvent(request.getBoolean("blocked", false)));
    }

}
