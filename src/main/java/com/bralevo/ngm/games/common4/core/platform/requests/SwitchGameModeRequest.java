/*
 * Turns the platform's "SwitchGameModeRequest" message into a SwitchGameModeEvent, with the target
 * mode read from the message's "mode" field.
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
 * Requests the game to switch its mode.
 *
 */
public class SwitchGameModeRequest extends PlatformRequest {

    public SwitchGameModeRequest(EventBus eventBus) {
        super(eventBus, "SwitchGameModeRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // GameMode.DEMO is handed to GameMode.parse as the fallback for the "mode" string, and the
        // parsed mode is wrapped in an event and passed to fireEvent.
        fireEvent(new SwitchGameModeEvent(GameMode.parse(request.getString("mode"), GameMode.DEMO)));
    }

}
