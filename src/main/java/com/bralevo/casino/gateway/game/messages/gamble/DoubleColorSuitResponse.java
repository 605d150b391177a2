package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleColorSuitInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a gamble color or suit pick.
 */
public class DoubleColorSuitResponse extends DataResponseMessage<DoubleColorSuitInfo> {

    public static final int ID = MessagesEnumCasino.CasinoDoubleColorSuitResponse.getId();

    /**
     * The no-arg form leaves DoubleColorSuitInfo unset; the second constructor sets it when the
     * reply is created.
     */
    public DoubleColorSuitResponse() {
        super(ID);
    }

    public DoubleColorSuitResponse(DoubleColorSuitInfo data) {
        super(ID, data);
    }
}
