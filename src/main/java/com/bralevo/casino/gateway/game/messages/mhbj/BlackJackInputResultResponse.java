package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputResultInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Result of a BlackJack player action: the cards it drew.
 */
public class BlackJackInputResultResponse extends DataResponseMessage<BlackJackInputResultInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBlackJackInputResultResponse.getId();

    /**
     * Its ID is separate from BlackJackInputResponse, so an action's acknowledgement and its drawn
     * cards are separate messages.
     */
    public BlackJackInputResultResponse() {
        super(ID);
    }

    public BlackJackInputResultResponse(BlackJackInputResultInfo data) {
        super(ID, data);
    }
}
