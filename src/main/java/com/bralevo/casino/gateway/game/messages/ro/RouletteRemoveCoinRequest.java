/*
 * Remove-coin request for roulette that inherits its coin fields from AbstractGameCoinRequest, the
 * same base RouletteAddCoinRequest uses.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.tablegames.AbstractGameCoinRequest;

public class RouletteRemoveCoinRequest extends AbstractGameCoinRequest {

    private static final long serialVersionUID = 6709308069046213368L;
    /**
     * The ID comes from the table-game remove-coin entry, not from a roulette-named one.
     */
    public static final int ID = MessagesEnumCasino.CasinoTableGameRemoveCoinRequest.getId();

    public RouletteRemoveCoinRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Puts the parent text in brackets after the class name.
        return "RouletteRemoveCoinRequest [" + super.toString() + "]";
    }

}
