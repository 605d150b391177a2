package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.notification.CloseSingleInstanceInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to closing the other single-instance game session.
 */
public class CloseSingleInstanceResponse extends DataResponseMessage<CloseSingleInstanceInfo> {

    /**
     * The ID comes from the CasinoCloseSingleInstanceGameDuplicateResponse entry, whose name
     * differs from this class name.
     */
    public static final int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateResponse.getId();

    public CloseSingleInstanceResponse() {
        super(ID);
    }

    public CloseSingleInstanceResponse(CloseSingleInstanceInfo data) {
        super(ID, data);
    }
}
