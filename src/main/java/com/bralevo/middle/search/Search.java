package com.bralevo.middle.search;

import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.Single;

/**
 * In-app game search: filters lobby games by name and keeps the games chosen from the results.
 */
public interface Search {

    /**
     * Games whose name contains the trimmed query, ignoring case.
     */
    Single<List<LobbyGameInfo>> filterGames(String query);

    /**
     * Games chosen from earlier searches, most recent first.
     */
    Single<List<LobbyGameInfo>> getSearchHistory();

    /**
     * Choosing the same game again moves it to the front of the history.
     */
    void saveToSearchHistory(LobbyGameInfo gameInfo);
}
