/*
 * Handles the IBackButtonRequest message by firing a CloseSceneEvent that names the scene to
 * close, read from the sceneName field.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.utils.log.Logger;

public class CloseSceneRequest extends PlatformRequest {

    public CloseSceneRequest(EventBus eventBus) {
        super(eventBus, "IBackButtonRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // sceneName must be present and non-empty; otherwise the request is logged as a warning
        // and dropped, with no event and no reply.
        String sceneName = request.getString("sceneName");
        if (sceneName == null || sceneName.isEmpty()) {
            Logger.warn("Cannot process IBackButtonRequest - sceneName is not found.");
            return;
        }
        // For example, sceneName "lobby" fires CloseSceneEvent("lobby") on the bus given to the
        // constructor.
        getEventBus().fireEvent(new CloseSceneEvent(sceneName));
    }
}
