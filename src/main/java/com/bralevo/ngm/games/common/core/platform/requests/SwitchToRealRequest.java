/*
 * Fires a SwitchGameModeEvent fixed to GameMode.REAL whenever this message arrives. Neither the
 * message content nor the callback is read, unlike SwitchGameModeRequest, which parses the mode.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchToRealRequest extends PlatformRequest {

    public SwitchToRealRequest(EventBus eventBus) {
        super(eventBus, "ISwitchToReal");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        fireEvent(new SwitchGameModeEvent(GameMode.REAL));
    }
}
