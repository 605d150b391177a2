/*
 * Wraps a BlackJackDealError as a response tagged with the blackjack deal-error identifier from
 * MessagesEnumCasino. The no-argument constructor sets only the identifier, and the other
 * constructor also passes the error payload.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackDealError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackDealErrorResponse extends DataResponseMessage<BlackJackDealError> {

    private static final long serialVersionUID = -8486887921938053548L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackDealErrorResponse.getId();

    public BlackJackDealErrorResponse() {
        super(ID);
    }

    public BlackJackDealErrorResponse(BlackJackDealError info) {
        super(ID, info);
    }

}
