/*
 * Error response that wraps a CommonLoadWinLinesError payload under the load-win-lines error ID
 * from MessagesEnumCasino. Both constructors tag the message with that ID. The no-argument
 * constructor supplies no payload, and the other passes the given error object to the parent.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadWinLinesError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadWinLinesErrorResponse extends DataResponseMessage<CommonLoadWinLinesError> {

    private static final long serialVersionUID = -9216897458315740751L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadWinLinesErrorResponse.getId();

    public CommonLoadWinLinesErrorResponse() {
        super(Integer.valueOf(ID));
    }

    public CommonLoadWinLinesErrorResponse(CommonLoadWinLinesError info) {
        super(Integer.valueOf(ID), info);
    }
}
