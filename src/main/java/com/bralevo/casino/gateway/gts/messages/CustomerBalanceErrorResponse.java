/*
 * Error response that carries a CustomerBalanceError payload under the customer-balance error ID.
 * The two constructors differ only in whether that payload is handed to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CustomerBalanceError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerBalanceErrorResponse extends DataResponseMessage<CustomerBalanceError> {

    private static final long serialVersionUID = -3833055556874401554L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCustomerBalanceErrorResponse.getId();

    public CustomerBalanceErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CustomerBalanceErrorResponse(CustomerBalanceError data) {
        super(Integer.valueOf(ID), data);
    }
}
