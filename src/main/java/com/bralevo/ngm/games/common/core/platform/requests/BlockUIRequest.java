/*
 * Turns a "UiBlockedRequest" message into a BlockUIEvent on the global bus from
 * Events.getEventBus(), not on an injected bus, so this request needs no constructor argument.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class BlockUIRequest extends PlatformRequest {

    public BlockUIRequest() {
        super(Events.getEventBus(), "UiBlockedRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // When the message has no "blocked" field, false is used, so the event then asks to
        // unblock.
        getEventBus().fireEvent(new BlockUIEvent(params.getBoolean("blocked", false)));
    }

}
