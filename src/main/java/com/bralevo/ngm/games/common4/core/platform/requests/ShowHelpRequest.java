/*
 * Turns the IShowHelpRequest message into a HelpPanelEvent, which carries no data, on the given
 * event bus.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class ShowHelpRequest extends PlatformRequest {

    public ShowHelpRequest(EventBus eventBus) {
        super(eventBus, "IShowHelpRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The request fields and the callback are ignored, so listeners are told only that help
        // was requested.
        fireEvent(new HelpPanelEvent());
    }
}
