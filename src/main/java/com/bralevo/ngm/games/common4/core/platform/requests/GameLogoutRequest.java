/*
 * Turns the GameLogoutRequest message into a GameLogoutEvent on the global event bus, which is
 * obtained from Events at construction.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GameLogoutRequest extends PlatformRequest {

    public GameLogoutRequest() {
        super(Events.getEventBus(), "GameLogoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The message body is not read and no reply is sent, so the event only signals that a
        // logout was requested.
        getEventBus().fireEvent(new GameLogoutEvent());
    }
}
