/*
 * Relays an "ISetGameBalanceRequest" message as a SetGameBalanceEvent with the balance taken from
 * the "amount" field.
 */
package com.bralevo.ngm.games.common.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SetGameBalanceRequest extends PlatformRequest {

    public SetGameBalanceRequest(EventBus eventBus) {
        super(eventBus, "ISetGameBalanceRequest");
    }

    @Override
    public void execute(JMObject<JMNode> params, IMessageCallback<String> callback) {
        // The amount is read as a double and cut to a long by longValue, which truncates toward
        // zero, so 12.9 becomes 12 and -3.7 becomes -3.
        fireEvent(new SetGameBalanceEvent(params.getDouble("amount").longValue()));
    }

}
