/*
 * Switches the game mode to the one named in a platform message by firing a SwitchGameModeEvent.
 * Unlike SwitchToRealRequest, it reads the target mode from the message.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SwitchGameModeRequest extends PlatformRequest {

    public SwitchGameModeRequest(EventBus eventBus) {
        super(eventBus, "SwitchGameModeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // The raw "mode" string and GameMode.DEMO are both handed to GameMode.parse, and its
        // result is wrapped unchanged in the event.
        fireEvent(
                new SwitchGameModeEvent(GameMode.parse(message.getString("mode"), GameMode.DEMO))
        );
    }
}
