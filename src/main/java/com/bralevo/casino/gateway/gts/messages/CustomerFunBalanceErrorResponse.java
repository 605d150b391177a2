/*
 * Error response that carries a CustomerFunBalanceError payload under the fun-balance error ID.
 * The two constructors differ only in whether the payload is passed to DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CustomerFunBalanceError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CustomerFunBalanceErrorResponse extends DataResponseMessage<CustomerFunBalanceError> {

    private static final long serialVersionUID = -3570831962076960497L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCustomerFunBalanceErrorResponse.getId();

    public CustomerFunBalanceErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CustomerFunBalanceErrorResponse(CustomerFunBalanceError data) {
        super(Integer.valueOf(ID), data);
    }
}
