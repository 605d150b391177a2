/*
 * Error response that carries a CommonLoadOddsError payload under the fixed ID read from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonLoadOddsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonLoadOddsErrorResponse extends DataResponseMessage<CommonLoadOddsError> {

    private static final long serialVersionUID = 8259784505512942883L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonLoadOddsErrorResponse.getId();

    public CommonLoadOddsErrorResponse() {
        super(ID);
    }

    /**
     * Passes the ID and the error info to DataResponseMessage together; the no-arg form sets only
     * the ID.
     */
    public CommonLoadOddsErrorResponse(CommonLoadOddsError info) {
        super(ID, info);
    }

}
