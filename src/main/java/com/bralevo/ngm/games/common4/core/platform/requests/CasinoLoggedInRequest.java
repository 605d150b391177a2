/*
 * Turns the ICasinoLoggedInRequest platform message into a CasinoLoggedInEvent on the event bus
 * passed to the constructor.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CasinoLoggedInRequest extends PlatformRequest {

    public CasinoLoggedInRequest(EventBus eventBus) {
        super(eventBus, "ICasinoLoggedInRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // Unlike the flag handlers that pass false as a default, this one passes no default for
        // loggedIn, so a missing field behaves as the one-argument getBoolean decides; the
        // callback is not answered.
        fireEvent(new CasinoLoggedInEvent(request.getBoolean("loggedIn")));
    }
}
