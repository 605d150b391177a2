/*
 * Implements the lobby contract by pure delegation. Categories come from the in-game lobby config
 * held by Repository, and games for a category come from GamesRepository. The class keeps no state
 * beyond the two references passed to its constructor.
 */
package com.bralevo.middle.ingamelobby;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

public class InGameLobbyImpl implements InGameLobby {
    private final Repository repository;
    private final GamesRepository gamesRepository;

    public InGameLobbyImpl(final Repository repository, final GamesRepository gamesRepository) {
        this.repository = repository;
        this.gamesRepository = gamesRepository;
    }

    @Override
    public List<Category> getCategories() {
        return repository.getInGameLobbyConfig().getCategories();
    }

    @Override
    public List<LobbyGameInfo> gamesForCategory(final Category category) {
        // Whatever the games repository returns for the category is passed through unchanged.
        return gamesRepository.getLobbyGames(category);
    }
}
