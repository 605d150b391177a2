/*
 * Names one game window by game type and window id, and adds these two strings to the
 * AbstractGameRequest fields. Both are read through IKillGameWindowSession and stay null until
 * their setters are called. The message goes out under the CasinoKillWindowSessionRequest enum ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IKillGameWindowSession;

public class KillGameWindowSessionRequest extends AbstractGameRequest implements IKillGameWindowSession {

    private static final long serialVersionUID = 7869273499201211091L;

    public static final int ID = MessagesEnumCasino.CasinoKillWindowSessionRequest.getId();

    private String gameType;
    /**
     * Identifies the window whose session the request targets. It is stored as given, without a
     * check.
     */
    private String gameWindowId;

    @Override
    public String getGameWindowId() {
        return this.gameWindowId;
    }
    public void setGameWindowId(String gameWindowId) {
        this.gameWindowId = gameWindowId;
    }

    public KillGameWindowSessionRequest() {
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
        // Prints both fields and then the inherited description. Unset values show as "null".
        return "KillGameWindowSessionRequest [gamType=" + gameType + ", gameWindowId=" + gameWindowId + ", " + super.toString() +"]";
    }
}
