package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCollectInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a gamble collect request.
 */
public class DoubleCollectResponse extends DataResponseMessage<DoubleCollectInfo> {

    public static final int ID = MessagesEnumCasino.CasinoDoubleCollectResponse.getId();

    /**
     * Both constructors set the CasinoDoubleCollectResponse id; only the second sets the
     * DoubleCollectInfo payload.
     */
    public DoubleCollectResponse() {
        super(ID);
    }

    public DoubleCollectResponse(DoubleCollectInfo data) {
        super(ID, data);
    }
}
