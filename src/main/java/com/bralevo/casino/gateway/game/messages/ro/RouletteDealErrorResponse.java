/*
 * Error reply for a roulette deal, carrying a RouletteResultError under the deal error message ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteResultError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteDealErrorResponse extends DataResponseMessage<RouletteResultError> {

    private static final long serialVersionUID = 5625685343178344131L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteDealErrorResponse.getId();

    public RouletteDealErrorResponse() {
        super(ID);
    }

    /**
     * The payload type is RouletteResultError, not a deal-named error class, so callers must build
     * that type.
     */
    public RouletteDealErrorResponse(RouletteResultError error) {
        super(ID, error);
    }
}
