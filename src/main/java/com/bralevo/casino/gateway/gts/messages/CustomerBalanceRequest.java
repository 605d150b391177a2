/*
 * Request message for a customer's balance that adds no fields beyond those of RequestMessage. The
 * constructor only tags it with the balance request ID, and toString wraps the parent's string.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerBalanceRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerBalanceRequest extends RequestMessage implements
        IGtsCustomerBalanceRequest {

    private static final long serialVersionUID = 8465186402976757269L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCustomerBalanceRequest.getId();

    public CustomerBalanceRequest() {
        super(ID);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        return "CustomerBalanceRequest ["+super.toString() + "]";
    }
    
}
