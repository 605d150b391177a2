/*
 * Relays a "GameModeNotification" message as a GameModeNotificationEvent with the mode parsed from
 * the "gameModeType" field.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class GameModeNotification extends PlatformRequest {

    public GameModeNotification(EventBus eventBus) {
        super(eventBus, "GameModeNotification");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The raw string goes to GameMode.parse with null as the second argument, and the parse
        // result goes into the event as it is.
        fireEvent(new GameModeNotificationEvent(GameMode.parse(params.getString("gameModeType"), null)));
    }
}
