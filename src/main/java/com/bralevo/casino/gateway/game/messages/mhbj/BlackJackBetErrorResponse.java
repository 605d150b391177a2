/*
 * Wraps a BlackJackBetError as a response message tagged with the blackjack bet-error identifier
 * from MessagesEnumCasino. The no-argument constructor sets only that identifier, and the other
 * constructor also hands the error to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.mhbj;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.mhbj.response.BlackJackBetError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BlackJackBetErrorResponse extends DataResponseMessage<BlackJackBetError> {

    private static final long serialVersionUID = -8486887921938053549L;
    public static final int ID = MessagesEnumCasino.CasinoBlackJackBetErrorResponse.getId();

    public BlackJackBetErrorResponse() {
        super(ID);
    }

    public BlackJackBetErrorResponse(BlackJackBetError info) {
        super(ID, info);
    }

}
