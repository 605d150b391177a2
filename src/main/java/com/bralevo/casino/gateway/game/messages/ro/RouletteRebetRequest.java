/*
 * Roulette rebet request, exposed through IRouletteRebetRequest, with no fields of its own.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.ro.requests.IRouletteRebetRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteRebetRequest extends AbstractGameRequest implements IRouletteRebetRequest {

    private static final long serialVersionUID = -8060413563000219222L;
    /**
     * Read from the CasinoRouletteRebet entry, whose name has no Request suffix, unlike most IDs
     * here.
     */
    public static final int ID = MessagesEnumCasino.CasinoRouletteRebet.getId();

    public RouletteRebetRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Puts the parent text in brackets after the class name.
        return "RouletteRebetRequest [" + super.toString() + "]";
    }
}
