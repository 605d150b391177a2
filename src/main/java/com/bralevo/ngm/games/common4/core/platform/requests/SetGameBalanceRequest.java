/*
 * Turns the ISetGameBalanceRequest message into a SetGameBalanceEvent that holds the amount as a
 * long.
 */
package com.bralevo.ngm.games.common4.core.platform.requests;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.platform.PlatformRequest;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.EventBus;

public class SetGameBalanceRequest extends PlatformRequest {

    public SetGameBalanceRequest(EventBus eventBus) {
        super(eventBus, "ISetGameBalanceRequest");
    }

    @Override
    public void execute(JMObject<JMNode> request, IMessageCallback<String> callback) {
        // longValue truncates toward zero, so an amount of 1250.75 arrives as 1250 and -3.9 as -3;
        // no default is given for amount.
        fireEvent(new SetGameBalanceEvent(request.getDouble("amount").longValue()));
    }

}
