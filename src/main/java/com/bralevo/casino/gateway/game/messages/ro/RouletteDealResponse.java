package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a deal request, carrying the winning pocket in a RouletteResultInfo.
 */
public class RouletteDealResponse extends DataResponseMessage<RouletteResultInfo> {

    /**
     * The payload type is RouletteResultInfo, not a deal-named class, so the names of the reply
     * and its data differ.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteDealResponse.getId();

    public RouletteDealResponse() {
        super(ID);
    }

    public RouletteDealResponse(RouletteResultInfo data) {
        super(ID, data);
    }
}
