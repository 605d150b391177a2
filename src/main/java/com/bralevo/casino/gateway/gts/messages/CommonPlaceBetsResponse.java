/*
 * Response that wraps a CommonEEGPlaceBetsResponse payload under the place-bets response ID. One
 * constructor omits the payload and the other hands it to DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGPlaceBetsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonPlaceBetsResponse extends DataResponseMessage<CommonEEGPlaceBetsResponse> {

    private static final long serialVersionUID = -8487079310513959818L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonPlaceBetsResponse.getId();

    public CommonPlaceBetsResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonPlaceBetsResponse(CommonEEGPlaceBetsResponse info) {
        super(Integer.valueOf(ID), info);
    }
}
