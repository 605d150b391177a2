/*
 * Wraps a PokerDealError as a response tagged with the poker deal-error identifier from
 * MessagesEnumCasino. The no-argument constructor sets only the identifier, and the other
 * constructor also passes the error payload.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDealError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDealErrorResponse extends DataResponseMessage<PokerDealError> {

    private static final long serialVersionUID = 3105812447884220672L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDealErrorResponse.getId();

    public PokerDealErrorResponse() {
        super(ID);
    }

    public PokerDealErrorResponse(PokerDealError error) {
        super(ID, error);
    }

}
