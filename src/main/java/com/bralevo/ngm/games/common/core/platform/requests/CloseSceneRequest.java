/*
 * Handles an "IBackButtonRequest" message by reading the scene name from its parameters and firing
 * a CloseSceneEvent for that scene on the event bus.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

/**
 * Close the requested scene on back button request.
 */
public class CloseSceneRequest extends PlatformRequest {

    public CloseSceneRequest(EventBus eventBus) {
        super(eventBus, "IBackButtonRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        String sceneName = params.getString("sceneName");

        // A null or empty name only logs a warning and fires nothing; the callback is not called
        // on either path.
        if (sceneName != null && !sceneName.isEmpty()) {
            getEventBus().fireEvent(new CloseSceneEvent(sceneName));
        } else {
            Logger.warn("Cannot process IBackButtonRequest - sceneName is not found.");
        }
    }

}
