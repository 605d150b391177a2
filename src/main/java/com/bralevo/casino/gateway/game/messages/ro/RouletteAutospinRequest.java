/*
 * Roulette autospin request that declares no instance fields, so every value it carries comes from
 * AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages.ro;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class RouletteAutospinRequest extends AbstractGameRequest {

    private static final long serialVersionUID = -2618862779191351623L;
    public static final int ID = MessagesEnumCasino.CasinoRouletteAutospinRequest.getId();

    public RouletteAutospinRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Unlike its siblings, the parent text follows the braces with no brackets, e.g.
        // "RouletteAutospinRequest {}" and then the parent string directly.
        return "RouletteAutospinRequest {}" + super.toString();
    }

}
