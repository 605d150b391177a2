/*
 * Success reply to a roulette add-coin request, carrying a RouletteAddCoinInfo under its own ID,
 * separate from the one RouletteAddCoinErrorResponse uses.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.response.RouletteAddCoinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RouletteAddCoinResponse extends DataResponseMessage<RouletteAddCoinInfo> {

    public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinResponse.getId();

    public RouletteAddCoinResponse() {
        super(ID);
    }

    /**
     * Use this form to attach the result; the no-argument form passes only the ID.
     */
    public RouletteAddCoinResponse(RouletteAddCoinInfo data) {
        super(ID, data);
    }
}
