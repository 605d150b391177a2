/*
 * Response that wraps a CommonEEGSettleBetsResponse payload under the settle-bets response ID. One
 * constructor omits the payload and the other passes it to DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGSettleBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonSettleBetsResponse extends DataResponseMessage<CommonEEGSettleBetsResponse> {

    private static final long serialVersionUID = 8093421272515744159L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonSettleBetsResponse.getId();

    public CommonSettleBetsResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonSettleBetsResponse(CommonEEGSettleBetsResponse info) {
        super(Integer.valueOf(ID), info);
    }
}
