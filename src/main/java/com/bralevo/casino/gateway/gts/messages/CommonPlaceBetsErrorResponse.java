/*
 * Error response that carries a CommonPlaceBetsError payload under the place-bets error ID. The
 * two constructors differ only in whether that payload is passed to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonPlaceBetsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonPlaceBetsErrorResponse extends DataResponseMessage<CommonPlaceBetsError> {

    private static final long serialVersionUID = -8487079310513959818L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsErrorResponse.getId();

    public CommonPlaceBetsErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonPlaceBetsErrorResponse(CommonPlaceBetsError info) {
        super(Integer.valueOf(ID), info);
    }
}
