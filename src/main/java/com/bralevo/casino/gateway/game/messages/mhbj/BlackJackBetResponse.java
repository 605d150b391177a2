package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackBetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a BlackJack bet request.
 */
public class BlackJackBetResponse extends DataResponseMessage<BlackJackBetInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBlackJackBetResponse.getId();

    /**
     * Both constructors set the CasinoBlackJackBetResponse id; only the second sets the
     * BlackJackBetInfo payload.
     */
    public BlackJackBetResponse() {
        super(ID);
    }

    public BlackJackBetResponse(BlackJackBetInfo data) {
        super(ID, data);
    }
}
