/*
 * Game info that lists broken games as plain strings on top of the common fields.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

/**
 * List of broken games.
 */
public class BrokenGamesListInfo extends AbstractCasinoGameInfo {

	/**
	 * Stored as given and null until set.
	 */
	private List<String> brokenGames;

	public List<String> getBrokenGames() {
		return brokenGames;
	}

	public void setBrokenGames(List<String> brokenGames) {
		this.brokenGames = brokenGames;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// The output prefix is BrokenGamesInfo, not the class name, which matters when searching
		// logs.
		builder.append("BrokenGamesInfo [brokenGames=");
		builder.append(brokenGames);
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
