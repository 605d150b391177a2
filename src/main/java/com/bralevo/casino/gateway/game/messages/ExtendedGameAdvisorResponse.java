/*
 * Successful reply for the extended game advisor, carrying an ExtendedGameAdvisorInfo payload
 * under the response ID from the enum. It is built empty or with the payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.ExtendedGameAdvisorInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class ExtendedGameAdvisorResponse extends DataResponseMessage<ExtendedGameAdvisorInfo>  {

    private static final long serialVersionUID = -5036238729566970687L;

    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoExtendedGameAdvisorResponse.getId();

	public ExtendedGameAdvisorResponse() {
        super(ID);
    }

    public ExtendedGameAdvisorResponse(ExtendedGameAdvisorInfo data) {
        super(ID, data);
    }
}
