/*
 * Carries a RouletteAddCoinError payload back under the roulette add-coin error message ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAddCoinError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteAddCoinErrorResponse extends DataResponseMessage<RouletteAddCoinError> {

    private static final long serialVersionUID = -561468423387923445L;
    /**
     * Resolved once from MessagesEnumCasino when the class initializes, so every instance shares
     * the same numeric identifier.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinErrorResponse.getId();

    public RouletteAddCoinErrorResponse() {
        super(ID);
    }

    public RouletteAddCoinErrorResponse(RouletteAddCoinError data) {
        super(ID, data);
    }
}
