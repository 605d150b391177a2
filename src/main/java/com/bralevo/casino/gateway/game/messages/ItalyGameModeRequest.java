/*
 * Sends a game mode number under the CasinoItalyFunBonusGameModeRequest enum ID, on top of the
 * AbstractGameRequest fields. The mode is a nullable Integer that is set after construction.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IItalyGameModeRequest;

public class ItalyGameModeRequest extends AbstractGameRequest implements IItalyGameModeRequest {

    private static final long serialVersionUID = -1533168133280571287L;

    public static final int ID = MessagesEnumCasino.CasinoItalyFunBonusGameModeRequest.getId();

    /**
     * Boxed, so an unset mode stays null instead of defaulting to 0. Readers using
     * IItalyGameModeRequest can therefore receive null.
     */
    private Integer gameMode;

    public ItalyGameModeRequest() {
        super(ID);
    }

    @GwtIncompatible
    @Override
    public String toString() {
        // Prints the mode ("null" if unset) and then the inherited description.
        return "ItalyGameModeRequest [ gameMode: " + gameMode + " , " + super.toString() + "]";
    }

    @Override
    public Integer getGameMode() {
        return gameMode;
    }

    public void setGameMode(Integer gameMode) {
        this.gameMode = gameMode;
    }
}
