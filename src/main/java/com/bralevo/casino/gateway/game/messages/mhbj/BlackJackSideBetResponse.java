package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackSideBetInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a BlackJack side bet request.
 */
public class BlackJackSideBetResponse extends DataResponseMessage<BlackJackSideBetInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetResponse.getId();

    /**
     * The no-arg form leaves the BlackJackSideBetInfo payload unset; both constructors use the
     * same ID.
     */
    public BlackJackSideBetResponse() {
        super(ID);
    }

    public BlackJackSideBetResponse(BlackJackSideBetInfo data) {
        super(ID, data);
    }
}
