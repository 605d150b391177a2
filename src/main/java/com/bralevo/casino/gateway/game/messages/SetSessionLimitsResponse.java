package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SetSessionLimitsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a set session limits request.
 */
public class SetSessionLimitsResponse extends DataResponseMessage<SetSessionLimitsInfo> {

    public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsResponse.getId();

    /**
     * The no-arg form builds the reply before its SetSessionLimitsInfo is known; both forms use
     * the same ID.
     */
    public SetSessionLimitsResponse() {
        super(ID);
    }

    public SetSessionLimitsResponse(SetSessionLimitsInfo data) {
        super(ID, data);
    }
}
