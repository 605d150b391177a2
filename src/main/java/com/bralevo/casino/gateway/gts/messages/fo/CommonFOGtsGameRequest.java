/*
 * Abstract base for game requests that holds the game title and game id; each subclass passes its
 * own message id to the constructor.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.messages.api.RequestMessage;

public abstract class CommonFOGtsGameRequest extends RequestMessage {
	
	private static final long serialVersionUID = 7638257406017674482L;
	
	private String gameTitle;
	
	private Long gameId;
	
	public CommonFOGtsGameRequest(Integer id) {
		super(id);
	}

	public void setGameTitle(final String gameTitle) {
		this.gameTitle = gameTitle;
	}

	public String getGameTitle() {
		return gameTitle;
	}

	public void setGameId(final Long gameId) {
		this.gameId = gameId;
	}

	public Long getGameId() {
		return gameId;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Returns a bare fragment with no label or brackets, which subclasses wrap in their own.
		return "gameTitle=" + gameTitle + ", gameId=" + gameId +", " + super.toString();
	}
}
