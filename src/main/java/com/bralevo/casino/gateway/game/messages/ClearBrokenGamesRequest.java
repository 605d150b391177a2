/*
 * Game request naming a user and a game short name, sent under the CasinoClearBrokenGamesRequest
 * id. Both values are plain strings set after construction and are null until then.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IClearBrokenGamesRequest;

/**
 * Client request to clear broken games list
 */
public class ClearBrokenGamesRequest extends AbstractGameRequest implements IClearBrokenGamesRequest {
	private static final long serialVersionUID = 454750717201827422L;
	public static final int ID = MessagesEnumCasino.CasinoClearBrokenGamesRequest.getId();

	/**
	 * Neither field is checked here, so a null or empty value is passed on as it is.
	 */
	private String username;
	private String gameShortName;

	public ClearBrokenGamesRequest() {
		super(ID);
	}

	@Override
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	public String getGameShortName() {
		return gameShortName;
	}

	public void setGameShortName(String gameShortName) {
		this.gameShortName = gameShortName;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// Lists only this class's two fields and does not append the parent's text, so the window
		// id does not appear in the output.
		return "ClearBrokenGamesRequest [username=" + username + ", gameShortName=" + gameShortName + "]";
	}

}
