/*
 * Error response that carries a CommonActionError payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonActionError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonActionErrorResponse extends DataResponseMessage<CommonActionError> {

    private static final long serialVersionUID = -4602855681981774717L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonActionErrorResponse.getId();

    public CommonActionErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the error info to DataResponseMessage; the no-arg form sets only the ID.
     */
    public CommonActionErrorResponse(CommonActionError info) {
        super(ID, info);
    }

}
