/*
 * Game request carrying a game type string with the inherited window id, sent under the
 * CasinoCloseSingleInstanceGameDuplicateRequest id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ICloseSingleInstanceRequest;

public class CloseSingleInstanceRequest extends AbstractGameRequest implements ICloseSingleInstanceRequest {
    private static final long serialVersionUID = 6464356549193304868L;
    public final static int ID = MessagesEnumCasino.CasinoCloseSingleInstanceGameDuplicateRequest.getId();

    /**
     * Null until setGameType is called; no check is made on its value.
     */
    private String gameType;

    public CloseSingleInstanceRequest() {
        super(ID);
    }

    @Override
    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints the game type first, then the parent's text holding the window id.
        return "CloseSingleInstanceRequest [gamType=" + gameType + ", " + super.toString() + "]";
    }

}
