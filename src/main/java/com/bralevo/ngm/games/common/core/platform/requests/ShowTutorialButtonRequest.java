/*
 * Handles a "ShowTutorialButtonRequest" message by reading the button label from the "title" field
 * and firing a ShowTutorialButtonEvent that carries both the label and the reply callback.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialButtonEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class ShowTutorialButtonRequest extends PlatformRequest {

    public ShowTutorialButtonRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialButtonRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The value held in buttonId comes from the "title" key; no "id" key is read.
        String buttonId = params.getString("title");

        // A null or empty title only logs a warning, and then the callback is never called.
        if (buttonId != null && !buttonId.isEmpty()) {
            fireEvent(new ShowTutorialButtonEvent(buttonId, callback));
        } else {
            Logger.warn("Cannot process ShowTutorialButtonRequest - buttonId is not found.");
        }
    }
}
