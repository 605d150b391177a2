package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

/**
 * The player's favorite games, by game id.
 */
public class GetPlayerFavoritesInfo extends AbstractCorrelationIdInfo implements IInfo {

	private List<String> favoriteGames;

	public List<String> getFavoriteGames() {
		return favoriteGames;
	}

	/**
	 * Keeps the list reference as passed, so later changes by the caller show through.
	 */
	public void setFavoriteGames(List<String> favoriteGames) {
		this.favoriteGames = favoriteGames;
	}

	@Override
	public String toString() {
		// Prints only the list; inherited fields are left out.
		return "GetPlayerFavoritesInfo [favoriteGames=" + favoriteGames + "]";
	}
}
