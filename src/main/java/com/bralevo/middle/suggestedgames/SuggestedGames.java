package com.bralevo.middle.suggestedgames;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

/**
 * Suggested games block
 */
public interface SuggestedGames {
    /**
     * Category id of suggested games
     */
    String CATEGORY_ID = "suggested_games";

    /**
     * @return list of suggested games, each marked as suggested
     */
    List<LobbyGameInfo> getSuggestedGames();

    /**
     * Merge list of recently played games and suggested games
     * @param recentlyPlayedGames list of recently played games
     * @return merged list of recently played games and suggested games
     */
    List<LobbyGameInfo> getMergedGamesList(List<LobbyGameInfo> recentlyPlayedGames);
}
