/*
 * Maps the GameModeNotification message to a GameModeNotificationEvent by converting its
 * gameModeType string to a GameMode.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class GameModeNotification extends PlatformRequest {

    public GameModeNotification(EventBus eventBus) {
        super(eventBus, "GameModeNotification");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The raw gameModeType string goes to GameMode.parse with null as its second argument, and
        // the result is passed on without a check; no reply is sent.
        fireEvent(new GameModeNotificationEvent(GameMode.parse(request.getString("gameModeType"), null)));
    }
}
