/*
 * Request for the limits of one game, identified by its short name. Unlike the other requests
 * here, it extends RequestMessage directly instead of AbstractGameRequest, so it carries none of
 * that class's game request data.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGameLimitsRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class GameLimitsRequest extends RequestMessage implements IGameLimitsRequest  {

	private static final long serialVersionUID = -8651312058682736898L;
	/**
     * Message ID
     */
    public static final int ID = MessagesEnumCasino.CasinoGameLimitsRequest.getId();

 	/**
 	 * Null until the setter runs; the value is passed on unchanged, with no trimming or checks.
 	 */
 	private String gameShortName;

 	public GameLimitsRequest() {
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
        return "GameLimitsRequest [gameShortName=" + gameShortName + ", " + super.toString() + "]";
    }
}
