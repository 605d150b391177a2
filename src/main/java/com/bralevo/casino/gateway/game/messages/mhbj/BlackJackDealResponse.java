package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 * Success reply to a BlackJack deal request: the dealt cards.
 */
public class BlackJackDealResponse extends DataResponseMessage<BlackJackDealInfo> {

    public static final int ID = MessagesEnumCasino.CasinoBlackJackDealResponse.getId();

    /**
     * The no-arg form leaves the BlackJackDealInfo payload unset; both constructors use the same
     * ID.
     */
    public BlackJackDealResponse() {
        super(ID);
    }

    public BlackJackDealResponse(BlackJackDealInfo data) {
        super(ID, data);
    }
}
