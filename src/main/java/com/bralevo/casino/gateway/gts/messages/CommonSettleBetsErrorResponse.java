/*
 * Error response that carries a CommonSettleBetsError payload under the settle-bets error ID. Both
 * constructors qualify the ID with the class name, which yields the same constant as an
 * unqualified reference.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonSettleBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSettleBetsErrorResponse extends DataResponseMessage<CommonSettleBetsError> {

    private static final long serialVersionUID = 3177531618165070839L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsErrorResponse.getId();

    public CommonSettleBetsErrorResponse() {
        super(Integer.valueOf(CommonSettleBetsErrorResponse.ID));
    }

    public CommonSettleBetsErrorResponse(CommonSettleBetsError info) {
        super(Integer.valueOf(CommonSettleBetsErrorResponse.ID), info);
    }
}
