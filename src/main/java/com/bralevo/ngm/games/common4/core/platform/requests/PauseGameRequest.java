/*
 * Turns the PauseGameRequest message into a PauseGameEvent, carrying the paused flag, on the
 * global event bus taken from Events.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class PauseGameRequest extends PlatformRequest {

    public PauseGameRequest() {
        super(Events.getEventBus(), "PauseGameRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // A missing paused field counts as false, so an incomplete message is treated as an
        // unpause; no reply is sent.
        getEventBus().fireEvent(new PauseGameEvent(request.getBoolean("paused", false)));
    }
}
