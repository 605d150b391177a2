/*
 * Declares the app's game data operations. Its first ten methods share the signatures of
 * GamesDatabase's favorites, recently played and bets-per-line methods. The rest look up games,
 * lobby games and categories, and accept content configs and a CDN flag.
 */
package com.bralevo.middle.data.games;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.GameContentConfig;
import com.bralevo.middle.model.favorites.FavoriteAction;
import com.bralevo.middle.model.favorites.GameRecord;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Single;

public interface GamesRepository {
    Observable<List<GameRecord>> getFavorites();

    Observable<FavoriteAction> addFavoriteAction(String gameId, boolean isFavorite);

    Single<Void> removeFavoriteActions(List<String> favoriteActionsToRemove);

    Observable<FavoriteAction> getFavoriteActions();

    Single<Void> mergeWithFavoritesFromServer(List<String> favoritesList);

    boolean isFavorite(String gameId);

    Single<List<GameRecord>> getRecentlyPlayed();

    Single<Void> saveLastPlayedDate(final GameInfo gameInfo, final long date);

    Single<long[]> getBetsPerLine(@NonNull String gameId);

    Completable saveBetsPerLine(@NonNull String gameId, @Nullable long[] betsPerLine);

    LobbyGameInfo getLobbyGame(String gameId);

    GameInfo getGame(String gameId);

    List<GameInfo> getGames(boolean includeHidden);

    List<GameInfo> getGames();

    List<LobbyGameInfo> getLobbyGames(Category category);

    /**
     * Takes a Filter, a ContentFilter predicate fixed to LobbyGameInfo, to choose among lobby
     * games.
     */
    List<LobbyGameInfo> getLobbyGames(Filter filter);

    List<LobbyGameInfo> getLobbyGames();

    List<Category> getCategories(int categoryType);

    Category getCategory(String gameId);

    void setUseDefaultCdn(boolean someCdnIsUsed);

    void setBuiltInGameContentConfig(GameContentConfig config);

    void setGameContentConfig(GameContentConfig fromServer, String currentCdnBaseUrl);

    void setGameContentConfig(GameContentConfig filteredGameContentConfig);

    /**
     * Named type so callers can pass a LobbyGameInfo predicate without spelling out the generic
     * parameter.
     */
    interface Filter extends ContentFilter.Predicate<LobbyGameInfo> {
    }
}
