/*
 * Handles a "MenuButtonActionRequest" message by reading a button id from the "id" field and
 * firing a GameButtonActionEvent for it.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.GameButtonActionEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class GameButtonActionRequest extends PlatformRequest {

    public GameButtonActionRequest(EventBus eventBus) {
        super(eventBus, "MenuButtonActionRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        String buttonId = params.getString("id");

        // A null or empty id only logs a warning and fires nothing; no reply is ever sent through
        // the callback.
        if (buttonId != null && !buttonId.isEmpty()) {
            fireEvent(new GameButtonActionEvent(buttonId));
        } else {
            Logger.warn("Cannot process GameButtonActionRequest - buttonId is not found.");
        }
    }
}
