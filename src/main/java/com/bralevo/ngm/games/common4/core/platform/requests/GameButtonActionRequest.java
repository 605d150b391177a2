/*
 * Forwards a MenuButtonActionRequest message as a GameButtonActionEvent that carries the pressed
 * button's id, read from the id field.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.GameButtonActionEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class GameButtonActionRequest extends PlatformRequest {

    public GameButtonActionRequest(EventBus eventBus) {
        super(eventBus, "MenuButtonActionRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The id must be non-null and non-empty; a request without one is logged with a warning
        // and dropped, so listeners never receive an event with a blank id.
        String buttonId = request.getString("id");
        if (buttonId == null || buttonId.isEmpty()) {
            Logger.warn("Cannot process GameButtonActionRequest - buttonId is not found.");
            return;
        }
        fireEvent(new GameButtonActionEvent(buttonId));
    }
}
