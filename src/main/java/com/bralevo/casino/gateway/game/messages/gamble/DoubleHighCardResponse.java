package com.bralevo.casino.gateway.game.messages.gamble;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.gamble.DoubleHighCardInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a gamble high card request.
 */
public class DoubleHighCardResponse extends DataResponseMessage<DoubleHighCardInfo> {

    public static final int ID = MessagesEnumCasino.CasinoDoubleHighCardResponse.getId();

    /**
     * The no-arg form leaves DoubleHighCardInfo unset; the second constructor sets it when the
     * reply is created.
     */
    public DoubleHighCardResponse() {
        super(ID);
    }

    public DoubleHighCardResponse(DoubleHighCardInfo data) {
        super(ID, data);
    }
}
