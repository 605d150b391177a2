/*
 * Turns a "GameLogoutRequest" message into a GameLogoutEvent on the global bus from
 * Events.getEventBus(), so no bus is passed in and the parameters are ignored.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Events;

public class GameLogoutRequest extends PlatformRequest {

    public GameLogoutRequest() {
        super(Events.getEventBus(), "GameLogoutRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        getEventBus().fireEvent(new GameLogoutEvent());
    }
}
