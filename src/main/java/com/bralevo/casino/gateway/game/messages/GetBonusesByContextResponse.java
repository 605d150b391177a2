package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetBonusesByContextInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Reply with the bonuses of the current context.
 */
public class GetBonusesByContextResponse extends DataResponseMessage<GetBonusesByContextInfo> {

    public static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextResponse.getId();

    /**
     * The no-arg form leaves the GetBonusesByContextInfo payload unset; both constructors tag the
     * message with the same ID.
     */
    public GetBonusesByContextResponse() {
        super(ID);
    }

    public GetBonusesByContextResponse(GetBonusesByContextInfo data) {
        super(ID, data);
    }
}
