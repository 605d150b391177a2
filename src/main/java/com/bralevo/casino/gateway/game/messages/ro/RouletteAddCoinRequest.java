/*
 * Roulette add-coin request that fixes only the message ID and its log text; all coin fields come
 * from AbstractGameCoinRequest.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.tablegames.AbstractGameCoinRequest;

public class RouletteAddCoinRequest extends AbstractGameCoinRequest {

    private static final long serialVersionUID = 6709308069046213368L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteAddCoinRequest.getId();

    public RouletteAddCoinRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Wraps the parent's text in brackets after the class name, e.g. "RouletteAddCoinRequest
        // [" + parent text + "]".
        return "RouletteAddCoinRequest [" + super.toString() + "]";
    }

}
