/*
 * Wraps a PokerDoubleSelectError as a response tagged with the poker double-select error
 * identifier from MessagesEnumCasino. The no-argument constructor sets only that identifier, and
 * the other constructor also hands over the error.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerDoubleSelectError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerDoubleSelectErrorResponse extends DataResponseMessage<PokerDoubleSelectError> {

    private static final long serialVersionUID = -4681687288852745226L;
    public static final int ID = MessagesEnumCasino.CasinoPokerDoubleSelectErrorResponse.getId();

    public PokerDoubleSelectErrorResponse() {
        super(ID);
    }

    public PokerDoubleSelectErrorResponse(PokerDoubleSelectError error) {
        super(ID, error);
    }

}
