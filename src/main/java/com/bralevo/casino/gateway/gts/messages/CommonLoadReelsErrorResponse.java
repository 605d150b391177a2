/*
 * Error response that carries a CommonLoadReelsError payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadReelsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadReelsErrorResponse extends DataResponseMessage<CommonLoadReelsError> {

    private static final long serialVersionUID = -2813326637109603882L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadReelsErrorResponse.getId();

    public CommonLoadReelsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the error info to DataResponseMessage together; the no-arg form sets only
     * the ID.
     */
    public CommonLoadReelsErrorResponse(CommonLoadReelsError info) {
        super(ID, info);
    }
}
