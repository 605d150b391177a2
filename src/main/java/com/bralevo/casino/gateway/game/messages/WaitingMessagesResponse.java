package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.WaitingMessagesInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply with the waiting messages of the asked types.
 */
public class WaitingMessagesResponse extends DataResponseMessage<WaitingMessagesInfo> {

    public static final int ID = MessagesEnumCasino.CasinoWaitingMessagesResponse.getId();

    /**
     * The no-arg form leaves the WaitingMessagesInfo payload unset; the second constructor sets it
     * when the reply is created.
     */
    public WaitingMessagesResponse() {
        super(ID);
    }

    public WaitingMessagesResponse(WaitingMessagesInfo data) {
        super(ID, data);
    }
}
