/*
 * Asks for bonuses in a given context and adds a game type string to what AbstractGameRequest
 * carries. The game type is set after construction and stays null until then.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;

public class GetBonusesByContextRequest extends AbstractGameRequest {

    private static final int ID = MessagesEnumCasino.CasinoGetBonusesByContextRequest.getId();

    private String gameType;

    public GetBonusesByContextRequest() {
        super(ID);
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints gameType and then the inherited description. A null game type shows as "null".
        return "GetBonusesByContextRequest[gameType=" + gameType + ", " + super.toString() + "]";
    }
}
