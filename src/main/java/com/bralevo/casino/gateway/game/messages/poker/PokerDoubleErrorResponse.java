/*
 * Wraps a PokerDoubleError as a response tagged with the poker double-error identifier from
 * MessagesEnumCasino. The no-argument constructor sets only the identifier, and the other
 * constructor also passes the error.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleErrorResponse extends DataResponseMessage<PokerDoubleError> {

    private static final long serialVersionUID = 3072041763971977140L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDoubleErrorResponse.getId();

    public PokerDoubleErrorResponse() {
        super(ID);
    }

    public PokerDoubleErrorResponse(PokerDoubleError error) {
        super(ID, error);
    }

}
