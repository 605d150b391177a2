/*
 * Relays a "PauseGameRequest" message as a PauseGameEvent on the global bus from
 * Events.getEventBus(), with the flag from "paused".
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class PauseGameRequest extends PlatformRequest {

    public PauseGameRequest() {
        super(Events.getEventBus(), "PauseGameRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // A missing "paused" field reads as false, so the event then resumes the game.
        getEventBus().fireEvent(new PauseGameEvent(params.getBoolean("paused", false)));
    }

}
