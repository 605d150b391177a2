/*
 * Wraps a BlackJackSideBetError as a response tagged with the blackjack side-bet error identifier
 * from MessagesEnumCasino. The no-argument constructor sets only that identifier, and the other
 * constructor also passes the error.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackSideBetError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackSideBetErrorResponse extends DataResponseMessage<BlackJackSideBetError> {

    private static final long serialVersionUID = -7446557921938025147L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackSideBetError.getId();

    public BlackJackSideBetErrorResponse() {
        super(ID);
    }

    public BlackJackSideBetErrorResponse(BlackJackSideBetError info) {
        super(ID, info);
    }

}
