/*
 * Wraps a PokerCollectError as a response tagged with the poker collect-error identifier from
 * MessagesEnumCasino. The payload constructor passes both the error and the identifier to
 * DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.poker;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.poker.response.PokerCollectError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PokerCollectErrorResponse extends DataResponseMessage<PokerCollectError> {

    public static final int ID = MessagesEnumCasino.CasinoPokerCollectErrorResponse.getId();

    public PokerCollectErrorResponse() {
        super(ID);
    }

    public PokerCollectErrorResponse(PokerCollectError error) {
        super(ID, error);
    }

}
