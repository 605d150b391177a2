/*
 * Relays a "MainHandLayoutRequest" message as a MainHandChangedEvent carrying the "isLeft" flag
 * from its parameters.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class MainHandChangedRequest extends PlatformRequest {

    public MainHandChangedRequest(EventBus eventBus) {
        super(eventBus, "MainHandLayoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The flag is read with no default value, then stored unchanged in the event.
        fireEvent(new MainHandChangedEvent(params.getBoolean("isLeft")));
    }

}
