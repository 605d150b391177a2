/*
 * Wraps a BlackJackInputError as a response tagged with the blackjack input-error identifier from
 * MessagesEnumCasino. The no-argument constructor sets the identifier alone, and the other
 * constructor also passes the error.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackInputError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackInputErrorResponse extends DataResponseMessage<BlackJackInputError> {

    private static final long serialVersionUID = -3159048347127632386L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackInputErrorResponse.getId();

    public BlackJackInputErrorResponse() {
        super(ID);
    }

    public BlackJackInputErrorResponse(BlackJackInputError error) {
        super(ID, error);
    }

}
