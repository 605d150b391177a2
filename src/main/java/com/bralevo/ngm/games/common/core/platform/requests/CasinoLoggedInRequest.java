/*
 * Relays an "ICasinoLoggedInRequest" message as a CasinoLoggedInEvent that carries the "loggedIn"
 * flag from the message.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class CasinoLoggedInRequest extends PlatformRequest {

    public CasinoLoggedInRequest(EventBus eventBus) {
        super(eventBus, "ICasinoLoggedInRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // This read passes no default value, unlike the requests that read "blocked", "disabled"
        // or "paused".
        fireEvent(new CasinoLoggedInEvent(params.getBoolean("loggedIn")));
    }

}
