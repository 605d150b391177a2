/*
 * Updates a running free-spins bonus by firing an UpdateFreeSpinsBonusEvent with the spin count
 * read from the message. The callback is not used.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class UpdateFreeSpinBonusRequest extends PlatformRequest {

    public UpdateFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "UpdateFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // Like the start request, getInt has no default here, so a missing "freeSpinsCount" is
        // handled by JMObject.
        fireEvent(new UpdateFreeSpinsBonusEvent(message.getInt("freeSpinsCount")));
    }
}
