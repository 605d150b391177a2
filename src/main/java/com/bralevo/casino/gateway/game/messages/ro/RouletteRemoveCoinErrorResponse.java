/*
 * Carries a RouletteRemoveCoinError payload back under the roulette remove-coin error message ID.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteRemoveCoinError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteRemoveCoinErrorResponse extends DataResponseMessage<RouletteRemoveCoinError> {

    private static final long serialVersionUID = -4253935745062459346L;
    /**
     * Computed once at class initialization from the roulette remove-coin error entry, unlike the
     * table-game ID that RouletteRemoveCoinRequest uses.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteRemoveCoinErrorResponse.getId();

    public RouletteRemoveCoinErrorResponse() {
        super(ID);
    }

    public RouletteRemoveCoinErrorResponse(RouletteRemoveCoinError data) {
        super(ID, data);
    }
}
