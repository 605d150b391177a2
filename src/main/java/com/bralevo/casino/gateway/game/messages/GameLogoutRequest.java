/*
 * Game request to log out of one game, named by its short name, on top of the data
 * AbstractGameRequest already holds. The name is set after construction and stays null until then.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGameLogoutRequest;

public class GameLogoutRequest extends AbstractGameRequest implements IGameLogoutRequest {

    private static final long serialVersionUID = -8027170428837285137L;
    /**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGameLogoutRequest.getId();
    
    private String gameShortName;

    public GameLogoutRequest() {
        super(ID);
    }
    
    @Override
    public String getGameShortName() {
        return gameShortName;
    }

    public void setGameShortName(String gameShortName) {
        this.gameShortName = gameShortName;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // Puts the short name first, then the parent's string, so both the game and the inherited
        // request data appear in logs.
        return "GameLogoutRequest [gameShortName=" + gameShortName + ", " + super.toString() + "]";
    }
}
