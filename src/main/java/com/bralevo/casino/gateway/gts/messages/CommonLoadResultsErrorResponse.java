/*
 * Error response that carries a CommonLoadResultsError payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadResultsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadResultsErrorResponse extends DataResponseMessage<CommonLoadResultsError> {

    private static final long serialVersionUID = 5325877310199946032L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadResultsErrorResponse.getId();

    public CommonLoadResultsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the error info to DataResponseMessage in one call; the no-arg form sets
     * only the ID.
     */
    public CommonLoadResultsErrorResponse(CommonLoadResultsError info) {
        super(ID, info);
    }

}
