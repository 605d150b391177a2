/*
 * Builds a list of suggested games from a repository category and appends it to a list of recently
 * played games. getMergedGamesList calls getSuggestedGames, which returns copies flagged as
 * suggested. It then keeps only the suggestions whose id does not already appear among the recent
 * games. The feature flag and the category are read again on every call.
 */
package com.bralevo.middle.suggestedgames;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.model.Category;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.ArrayList;
import java.util.List;

public class SuggestedGamesImpl implements SuggestedGames {
    private final GamesRepository gamesRepository;
    private final Repository repository;

    public SuggestedGamesImpl(GamesRepository gamesRepository, Repository repository) {
        this.gamesRepository = gamesRepository;
        this.repository = repository;
    }

    @Override
    public List<LobbyGameInfo> getSuggestedGames() {
        // A disabled feature or a missing category gives a new empty list, never null, so callers
        // can iterate the result without a check.
        if (!repository.getFeatureConfig().isSuggestedGamesEnabled()) {
            return new ArrayList<>();
        }

        Category category = gamesRepository.getCategory(CATEGORY_ID);
        if (category == null) {
            return new ArrayList<>();
        }

        List<LobbyGameInfo> suggestedGames = gamesRepository.getLobbyGames(category);
        List<LobbyGameInfo> result = new ArrayList<>();

        for (LobbyGameInfo suggestedGame : suggestedGames) {
            // The flag is set on a new LobbyGameInfo built from each repository game, not on the
            // object that getLobbyGames returned.
            LobbyGameInfo gameInfo = new LobbyGameInfo(suggestedGame);
            gameInfo.setSuggestedGame(true);
            result.add(gameInfo);
        }

        return result;
    }

    @Override
    public List<LobbyGameInfo> getMergedGamesList(List<LobbyGameInfo> recentlyPlayedGames) {
        List<LobbyGameInfo> mergedList = new ArrayList<>();
        // Add only unique items, but only if recentlyPlayed items present
        if (recentlyPlayedGames != null && !recentlyPlayedGames.isEmpty()) {
            mergedList.addAll(recentlyPlayedGames);
            List<LobbyGameInfo> suggestedGames = getSuggestedGames();
            for (LobbyGameInfo game : suggestedGames) {
                // Each suggestion is checked only against the recent games, not against
                // suggestions added before it, so two suggestions that share an id both stay.
                if (!presentInList(recentlyPlayedGames, game)) {
                    mergedList.add(game);
                }
            }
        }
        return mergedList;
    }

    /**
     * Scans the list in order and compares ids without regard to case. Each call costs one pass
     * over the recent list.
     */
    private boolean presentInList(List<LobbyGameInfo> list, LobbyGameInfo game) {
        for (LobbyGameInfo gameFromList : list) {
            if (gameFromList.getId().equalsIgnoreCase(game.getId())) {
                return true;
            }
        }
        return false;
    }
}
