/*
 * Turns the platform's "UpdateFSBRequest" message into an UpdateFreeSpinsBonusEvent that carries
 * the free-spin count from the message.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class UpdateFreeSpinBonusRequest extends PlatformRequest {

    public UpdateFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "UpdateFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // The count comes from the "freeSpinsCount" field, and unlike the neighbouring requests no
        // default is given to getInt, so the message is expected to carry it.
        fireEvent(new UpdateFreeSpinsBonusEvent(request.getInt("freeSpinsCount")));
    }
    
}
