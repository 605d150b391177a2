/*
 * Turns the platform's "ISwitchToReal" message into a SwitchGameModeEvent that always targets the
 * real mode.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

/**
 * Requests the game to switch its mode to real.
 *
 */
public class SwitchToRealRequest extends PlatformRequest {

    public SwitchToRealRequest(EventBus eventBus) {
        super(eventBus, "ISwitchToReal");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The request payload is not read, so every message of this kind fires the same event with
        // GameMode.REAL.
        fireEvent(new SwitchGameModeEvent(GameMode.REAL));
    }

}
