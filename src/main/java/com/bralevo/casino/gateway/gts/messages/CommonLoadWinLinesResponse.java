/*
 * Response that wraps a CommonEEGLoadWinLinesResponse payload under the load-win-lines response
 * ID. One constructor leaves out the payload, and the other passes the given object to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.CommonEEGLoadWinLinesResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadWinLinesResponse extends DataResponseMessage<CommonEEGLoadWinLinesResponse> {

    private static final long serialVersionUID = 8172157112525051738L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesResponse.getId();

    public CommonLoadWinLinesResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonLoadWinLinesResponse(CommonEEGLoadWinLinesResponse info) {
        super(Integer.valueOf(ID), info);
    }
}
