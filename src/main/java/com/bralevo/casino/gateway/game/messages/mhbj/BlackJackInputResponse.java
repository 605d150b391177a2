package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a BlackJack player action.
 */
public class BlackJackInputResponse extends DataResponseMessage<BlackJackInputInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBlackJackInputResponse.getId();

    /**
     * The no-arg form leaves the BlackJackInputInfo payload unset; both constructors use the same
     * ID.
     */
    public BlackJackInputResponse() {
        super(ID);
    }

    public BlackJackInputResponse(BlackJackInputInfo data) {
        super(ID, data);
    }
}
