/*
 * Turns the PlatformStartFSBRequest message into a StartFreeSpinsBonusEvent that carries the
 * freeSpinsCount integer.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StartFreeSpinBonusRequest extends PlatformRequest {

    public StartFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "PlatformStartFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // freeSpinsCount has no default and no range check here, so zero or negative counts reach
        // listeners unchanged; no reply is sent.
        fireEvent(new StartFreeSpinsBonusEvent(request.getInt("freeSpinsCount")));
    }
}
