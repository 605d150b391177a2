/*
 * Relays an "IDisableGameScreenRequest" message as a DisableGameScreenEvent whose flag comes from
 * the "disabled" field.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class DisableGameScreenRequest extends PlatformRequest {

    public DisableGameScreenRequest(EventBus eventBus) {
        super(eventBus, "IDisableGameScreenRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // A missing "disabled" field reads as false, so the event then enables the screen.
        fireEvent(new DisableGameScreenEvent(params.getBoolean("disabled", false)));
    }
}
