/*
 * Validates the tutorial page id in an incoming platform message and fires a ShowTutorialPageEvent
 * carrying that id and the caller's callback, or logs a warning when the id is missing or blank.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.ShowTutorialPageEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class ShowTutorialPageRequest extends PlatformRequest {

    public ShowTutorialPageRequest(EventBus eventBus) {
        super(eventBus, "ShowTutorialPageRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // The empty default plus trim makes a missing field and a whitespace-only id both fail the
        // check, while "  intro " passes as "intro". The callback travels with the event only on
        // the non-empty path.
        String pageId = message.getString("pageId", "").trim();
        if (pageId.isEmpty()) {
            Logger.warn("Cannot process ShowTutorialPageRequest - pageId is undefined");
        } else {
            fireEvent(new ShowTutorialPageEvent(pageId, callback));
        }
    }
}
