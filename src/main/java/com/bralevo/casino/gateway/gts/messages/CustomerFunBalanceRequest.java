/*
 * Request message for a customer's fun balance that adds no fields of its own. The constructor
 * only tags it with the fun-balance request ID, and toString wraps the parent's string.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerFunBalanceRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerFunBalanceRequest extends RequestMessage implements IGtsCustomerFunBalanceRequest {

    private static final long serialVersionUID = -4541420924935318396L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCustomerFunBalanceRequest.getId();

    public CustomerFunBalanceRequest() {
        super(ID);
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        return "CustomerFunBalanceRequest [" + super.toString() + "]";
    }
    
    
}
