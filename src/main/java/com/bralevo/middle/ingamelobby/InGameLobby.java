/*
 * Contract for an in-game lobby: list its categories and the lobby games in each one.
 */
package com.bralevo.middle.ingamelobby;

import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public interface InGameLobby {
    List<Category> getCategories();

    List<LobbyGameInfo> gamesForCategory(Category category);
}
