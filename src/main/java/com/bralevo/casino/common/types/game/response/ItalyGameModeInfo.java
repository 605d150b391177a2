/*
 * Response holder that adds an Integer game code to the shared casino game info.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class ItalyGameModeInfo extends AbstractCasinoGameInfo {

	private Integer gameCode;

	@GwtIncompatible
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The game code is logged under the label params, followed by the parent's toString.
		builder.append("ItalyGameModeInfo [params=");
		builder.append(gameCode);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

	public Integer getGameCode() {
		return gameCode;
	}

	public void setGameCode(Integer gameCode) {
		this.gameCode = gameCode;
	}

}
