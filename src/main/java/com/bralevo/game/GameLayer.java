/*
 * Declares the game-side API the lobby uses: download, update, removal and launch of games, plus
 * their state, sizes, bets, lines, favorites and jackpots, mostly as RxJava Single, Observable and
 * Completable results. Nested types carry what these streams deal in: a data-free state-change
 * signal, per-game download progress, and exceptions that hold the GameInfo they concern. Helper
 * builds an analytics parameter map from a source and an optional quick-switch direction.
 */
package com.bralevo.game;

import android.app.Activity;
import android.text.TextUtils;

import com.bralevo.game.download.GameState;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.recentlyplayed.RecentlyPlayed;
import com.bralevo.middle.search.Search;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Completable;
import rx.Observable;
import rx.Single;

public interface GameLayer {

    void init(MiddleLayer middleLayer, Lobby lobby);

    Search getSearch();
    GameSwitcher getGameSwitcher();

    void downloadGamesFromPreviousBuilds();
    void downloadGame(GameInfo game);
    void downloadGame(GameInfo game, boolean allowWifiDownload);
    void updateGame(GameInfo gameInfo, boolean allowWifiDownload);
    void removeGame(GameInfo game);
    void removeUnnecessaryGames();
    void updateGames(int limit);
    void updateGames(int limit, List<GameInfo> popular);
    void startGame(Activity lobby, LaunchGameParams params);
    void switchGame(Activity activity, LaunchGameParams params);
    void cancelDownload(GameInfo game);
    void pauseDownload(GameInfo game);

    Single<String> getFormattedBetsPerLine(GameInfo game);
    Single<long[]> getGameBetsPerLine(GameInfo game);
    Single<Integer> getGameLines(GameInfo game);

    Category getCategory(String categoryId);

    Observable<LobbyGameInfo> getGameDownloadedObservable();
    Observable<String> getSimpleGameJackpotObservable(GameInfo game);
    Observable<ProgressEvent> getGameDownloadProgressObservable(GameInfo game);

    long getGameInstallationDate(LobbyGameInfo game);

    Observable<List<LobbyGameInfo>> getFavorites();
    Observable<Throwable> getGameDownloadErrorsObservable();

    GameManagement getGameManagement();

    RecentlyPlayed getRecentlyPlayed();

    MultipleGamesManager getMultipleGamesManager();

    boolean isFavorite(GameInfo game);

    void addFavorite(GameInfo game);
    void removeFavorite(GameInfo game);

    /**
     * GameManagementImpl re-reads getGameState for the games it waits on at each emission, so it
     * uses the event only as a trigger.
     */
    Observable<StateChangedEvent> getGameStateObservable();

    GameState getGameState(GameInfo game);

    boolean isQuickSwitchSupported(GameInfo gameInfo);
    boolean isDemoModeSupported(GameInfo gameInfo);
    boolean isDemoModeLoggedInSupported(GameInfo gameInfo);

    Single<Long> getGameSize(GameInfo game);
    Single<Long> getDownloadedGameSize(GameInfo game);

    Single<Boolean> hasTranslation(String languageId);
    Single<Boolean> hasTranslation(GameInfo game, String languageId);

    Completable unpackPreDownloadedGames();

    int getGameDownloadingProgress(final GameInfo gameInfo);

    List<LobbyGameInfo> getLobbyGames(Category category);

    /**
     * Holds no data, and its constructor is private, so EVENT is its only instance in this code;
     * subscribers learn only that some state changed.
     */
    class StateChangedEvent {
        public static final StateChangedEvent EVENT = new StateChangedEvent();

        private StateChangedEvent() {}
    }

    /**
     * The fields are public and writable, so percentageProgress stays in step with downloaded and
     * total only when they are set through update.
     */
    class ProgressEvent {
        public String gameId;
        public long downloaded;
        public long total;

        public int percentageProgress;

        public ProgressEvent(String gameId, long downloaded, long total) {
            update(gameId, downloaded, total);
        }

        public void update(String inGameId, long inDownloaded, long inTotal) {
            gameId = inGameId;
            downloaded = inDownloaded;
            total = inTotal;
            // Integer percentage rounded down, and 0 when total is 0 to avoid dividing by zero;
            // e.g. 512 downloaded of 2048 gives 100*512/2048 = 25.
            percentageProgress = inTotal == 0 ? 0 : (int)(100 * inDownloaded / inTotal);
        }

        @Override
        public int hashCode() {
            // gameId must be non-null here and in equals; downloaded and total play no part in
            // identity.
            return gameId.hashCode() * percentageProgress;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ProgressEvent) {
                final ProgressEvent pe = (ProgressEvent) o;
                // Two events are equal when they name the same game, ignoring case, at the same
                // whole percentage, so changes within one percent compare equal.
                return gameId.equalsIgnoreCase(pe.gameId) && percentageProgress == pe.percentageProgress;
            }
            return false;
        }
    }

    /**
     * The constructors of the three exceptions are package-private, so only code in
     * com.bralevo.game creates them; each one keeps the GameInfo it concerns.
     */
    class GameLimitReachedException extends Exception{
        public final GameInfo gameInfo;
        GameLimitReachedException(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }
    }
    class NoInternetException extends Exception{
        public final GameInfo gameInfo;
        NoInternetException(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }
    }
    class OnlyWifiException extends Exception{
        public final GameInfo gameInfo;
        OnlyWifiException(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
        }
    }

    class Helper {
        public static Map<String, String> analyticsParams(String source) {
            return analyticsParams(source, null);
        }

        /**
         * Keys are the literal strings with braces; a null or empty argument leaves its key out,
         * so analyticsParams("search") yields only {source}=search.
         */
        public static Map<String, String> analyticsParams(String source, String quickSwitchDirection) {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(source)) {
                map.put("{source}", source);
            }
            if (!TextUtils.isEmpty(quickSwitchDirection)) {
                map.put("{quickSwitchDirection}", quickSwitchDirection);
            }
            return map;
        }
    }
}
