/*
 * Error reply for the extended game advisor request, holding an ExtendedGameAdvisorError payload
 * under its own enum-derived ID. It can be created empty or with the payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ExtendedGameAdvisorErrorResponse extends DataResponseMessage<ExtendedGameAdvisorError>  {

    private static final long serialVersionUID = -1899714133581128024L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorErrorResponse.getId();

	public ExtendedGameAdvisorErrorResponse() {
        super(ID);
    }

    public ExtendedGameAdvisorErrorResponse(ExtendedGameAdvisorError data) {
        super(ID, data);
    }
}
