/*
 * Starts a free-spins bonus from a platform message by firing a StartFreeSpinsBonusEvent that
 * carries the message's spin count. The callback is not used.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class StartFreeSpinBonusRequest extends PlatformRequest {

    public StartFreeSpinBonusRequest(EventBus eventBus) {
        super(eventBus, "PlatformStartFSBRequest");
    }

    @Override
    public void execute(JMObject<JMNode> message, IMessageCallback<String> callback) {
        // getInt is called without a default, so the result for a missing "freeSpinsCount" depends
        // on JMObject rather than on this class.
        fireEvent(new StartFreeSpinsBonusEvent(message.getInt("freeSpinsCount")));
    }
}
