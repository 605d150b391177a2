/*
 * Wraps a PokerFinishError as a response tagged with the poker finish-error identifier from
 * MessagesEnumCasino. The no-argument constructor sets only the identifier, and the other
 * constructor also passes the error payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerFinishError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerFinishErrorResponse extends DataResponseMessage<PokerFinishError> {

    private static final long serialVersionUID = -6999301056875436657L;
    public static final int ID = MessagesEnumCasino.CasinoPokerFinishErrorResponse.getId();

    public PokerFinishErrorResponse() {
        super(ID);
    }

    public PokerFinishErrorResponse(PokerFinishError error) {
        super(ID, error);
    }

}
