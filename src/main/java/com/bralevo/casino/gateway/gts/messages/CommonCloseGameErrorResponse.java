/*
 * Error response that carries a CommonCloseGameError payload under the fixed ID taken from
 * MessagesEnumCasino when the class loads.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.CommonCloseGameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class CommonCloseGameErrorResponse extends DataResponseMessage<CommonCloseGameError> {
    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnumCasino.CasinoGtsCommonCloseGameErrorResponse.getId();

    public CommonCloseGameErrorResponse() {
        super(ID);
    }

    /**
     * Sends the ID and the error info to DataResponseMessage; the no-arg form sets only the ID.
     */
    public CommonCloseGameErrorResponse(CommonCloseGameError info) {
        super(ID, info);

    }

}
