package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardPickInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a gamble high card pick.
 */
public class DoubleHighCardPickResponse extends DataResponseMessage<DoubleHighCardPickInfo> {

    public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardPickResponse.getId();

    /**
     * The no-arg form leaves DoubleHighCardPickInfo unset; the second constructor sets it when the
     * reply is created.
     */
    public DoubleHighCardPickResponse() {
        super(ID);
    }

    public DoubleHighCardPickResponse(DoubleHighCardPickInfo data) {
        super(ID, data);
    }
}
