package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleCheckInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a gamble check request.
 */
public class DoubleCheckResponse extends DataResponseMessage<DoubleCheckInfo> {

    public static final int ID = MessagesEnumCasino.CasinoDoubleCheckResponse.getId();

    /**
     * Both constructors set the CasinoDoubleCheckResponse id; only the second sets the
     * DoubleCheckInfo payload.
     */
    public DoubleCheckResponse() {
        super(ID);
    }

    public DoubleCheckResponse(DoubleCheckInfo data) {
        super(ID, data);
    }
}
