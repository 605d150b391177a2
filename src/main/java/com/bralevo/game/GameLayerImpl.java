/*
 * Coordinates everything the lobby does with games: download, update, pre-download, removal,
 * launch, favorites, search, switching, jackpots and multiple games. The constructor builds all
 * collaborators and shares three PublishSubjects with the download and update helpers, so their
 * state changes, errors and finished downloads reach observers through this class's observable
 * getters. init must be called before launching games: it sets the lobby, initialises the game
 * platforms and registers the game-limits handler, repeating that registration on later connect
 * and re-subscribe events. Download and update requests pass connectivity, wifi-only and
 * game-limit checks and publish an error instead of throwing when one fails; launches check the
 * content filter, update state, version and translation before a GameWrapper starts the game.
 */
package com.bralevo.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.game.download.GameDownloadHelper;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.game.download.GamePackageManager;
import com.bralevo.game.download.GamePreDownloadManager;
import com.bralevo.game.download.GameState;
import com.bralevo.game.download.GameUpdateHelper;
import com.bralevo.game.multiplegames.MultipleGamesManagerImpl;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.NGMLauncher;
import com.bralevo.middle.GamesInterface;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.favorites.Favorites;
import com.bralevo.middle.favorites.FavoritesImpl;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.jackpot.JackpotManager;
import com.bralevo.middle.jackpot.JackpotManagerImpl;
import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.GameInfoParamsConfig;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.recentlyplayed.RecentlyPlayed;
import com.bralevo.middle.recentlyplayed.RecentlyPlayedImpl;
import com.bralevo.middle.search.Search;
import com.bralevo.middle.search.SearchImpl;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.suggestedgames.SuggestedGames;
import com.bralevo.middle.suggestedgames.SuggestedGamesImpl;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.ReconnectionManager;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.multiple.MultipleGamesManager;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.utils.AppPreferences;
import com.bralevo.unified.multiple.MultipleGamesPlatform;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * Collaborators are final and built once in the constructor; lobby and the launch flag are the
 * only fields that change after construction.
 */
@SuppressWarnings({"WeakerAccess", "FieldCanBeLocal"})
public class GameLayerImpl implements GameLayer {

    private final Context context;
    private final UserService userService;
    private final GamesRepository gamesRepository;
    private final Repository repository;
    // Stays null until init runs, and launchGame dereferences it to show dialogs and open game
    // info, so launching before init fails.
    private Lobby lobby;

    // Passed to both GameDownloadHelper and GameUpdateHelper, which push state changes into it; as
    // a PublishSubject it gives subscribers only events emitted after they subscribe.
    private final PublishSubject<StateChangedEvent> gamesStateSubject = PublishSubject.create();
    // Receives download errors from GameDownloadHelper as well as the NoInternet, OnlyWifi and
    // GameLimitReached exceptions published by this class, all exposed through
    // getGameDownloadErrorsObservable.
    private final PublishSubject<Throwable> gameErrorsSubject = PublishSubject.create();
    // Shared only with GameDownloadHelper and exposed unchanged by getGameDownloadedObservable.
    private final PublishSubject<LobbyGameInfo> gameDownloadedSubject = PublishSubject.create();

    private final ReconnectionManager reconnectionManager;

    private final RecentlyPlayed recentlyPlayed;
    private final SuggestedGames suggestedGames;
    private final GameUpdateHelper gameUpdateHelper;
    private final GamePreDownloadManager gamePreDownloadManager;
    private final GameDownloadHelper gameDownloadHelper;
    private final ContentFilter contentFilter;
    private final Search search;
    private final Favorites favorites;
    private final GameManagement gameManagement;
    private final GameSwitcher gameSwitcher;
    private final Network network;
    private final Analytics analytics;
    private final JackpotManager jackpotManager;
    private final MultipleGamesManager multipleGamesManager;

    // Turns each GameLimitsResponse into a primitive bet array stored under the game group id; for
    // example coin sizes [1, 2, 5] become long[]{1, 2, 5}, while a null list stores nothing and an
    // empty list stores an empty array.
    private final IEventHandler<GameLimitsResponse> gameLimitsHandler = new IEventHandler<GameLimitsResponse>() {
        @Override
        public void onEvent(GameLimitsResponse event) {
            GameLimitsInfo gameLimits = event.getData();
            String gameId = gameLimits.getGameGroup();
            List<Long> betsPerLine = gameLimits.getCoinSizes();
            if (betsPerLine != null) {
                long[] bets = new long[betsPerLine.size()];
                for (int i = 0; i < bets.length; i++) {
                    bets[i] = betsPerLine.get(i);
                }
                // These stored bets are what getGameBetsPerLine later reads for logged-in users.
                gamesRepository.saveBetsPerLine(gameId, bets).subscribe();
            }
        }
    };
    // Short-lived guard against repeated launches: cleared when an installed game starts and set
    // back after 3000 ms on the main looper, so a second tap within that window does nothing.
    private boolean allowedGameLauch = true;

    // Construction order matters: recentlyPlayed is created before the update helper, game
    // switcher and multiple-games manager that take it, and gameDownloadHelper is created before
    // gameUpdateHelper, which receives it.
    public GameLayerImpl(Context context, Network network, UserService userService, Repository repository, GamesRepository gamesRepository, ReconnectionManager reconnectionManager, MultiDomain multiDomain, Analytics analytics, OkHttpClient okHttpClient, ContentFilter contentFilter, Settings settings, UserGameService userGameService) {
        this.context = context;
        this.network = network;
        this.userService = userService;
        this.repository = repository;
        this.gamesRepository = gamesRepository;
        this.reconnectionManager = reconnectionManager;

        recentlyPlayed = new RecentlyPlayedImpl(gamesRepository);
        suggestedGames = new SuggestedGamesImpl(gamesRepository, repository);
        this.analytics = analytics;
        this.contentFilter = contentFilter;

        // The download info provider is initialised with the context before any download helper is
        // created; init resets it again later.
        GameDownloadInfoProvider.get().init(context);
        GamePackageManager gamePackageManager = new GamePackageManager(context);
        DownloadManager downloadManager = DownloadManager.Companion.get();

        // The three subjects are handed over here, which is how helper events end up on this
        // class's observables.
        gameDownloadHelper = new GameDownloadHelper(context, gamesRepository, downloadManager, gamePackageManager, gamesStateSubject, gameErrorsSubject, gameDownloadedSubject, okHttpClient);
        gameUpdateHelper = new GameUpdateHelper(context, repository, gamesRepository, downloadManager, gamePackageManager, recentlyPlayed, gamesStateSubject, gameDownloadHelper);

        gamePreDownloadManager = new GamePreDownloadManager(context, gamePackageManager, gamesRepository);

        favorites = new FavoritesImpl(network, userService, gamesRepository, analytics);
        gameManagement = new GameManagementImpl(context, this, gamesRepository, settings);
        search = new SearchImpl(gamesRepository);
        gameSwitcher = new GameSwitcherImpl(repository, gamesRepository, this, recentlyPlayed);
        jackpotManager = new JackpotManagerImpl(network, userService, repository, multiDomain, context, okHttpClient);
        multipleGamesManager = new MultipleGamesManagerImpl(context, gamesRepository, recentlyPlayed, userGameService);
    }

    // Resets download info, stores the lobby and initialises the platforms before any network
    // subscription or helper start.
    @Override
    public void init(MiddleLayer middleLayer, Lobby lobby) {
        GameDownloadInfoProvider.get().reset();
        this.lobby = lobby;
        initPlatforms(middleLayer, lobby);

        // Registers the game-limits handler now and again on every connect and re-subscribe event
        // emitted by the network.
        subscribe();

        network.getConnectEventObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                subscribe();
            }
        });
        network.getReSubscribeEventObservable().subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                subscribe();
            }
        });

        // Helpers and the jackpot manager are started only after the handler registration above.
        gameDownloadHelper.onStart();
        gameUpdateHelper.onStart();
        // Subscribing triggers loading of the recently played list; the emitted value is discarded
        // here.
        recentlyPlayed.getAllRecentlyPlayed().subscribe();
        jackpotManager.onStart();

        reconnectionManager.observeConnection().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean hasConnection) {
                if (hasConnection) {
                }
            }
        });
    }

    // Records the start time for the "game_launch_success" event before launching, and marks the
    // launch as a fresh start rather than a switch.
    @Override
    public void startGame(Activity activity, LaunchGameParams params) {
        analytics.saveEventStartTime("game_launch_success", System.currentTimeMillis());
        launchGame(activity, params.gameSwitch(false));
    }

    // Marks the launch as a switch so launchGame calls onGameSwitch, then asks the network to
    // re-subscribe.
    @Override
    public void switchGame(Activity currentActivity, LaunchGameParams params) {
        launchGame(currentActivity, params.gameSwitch(true));
        network.reSubscribe();
    }

    @Override
    public List<LobbyGameInfo> getLobbyGames(Category category) {
        // The "recently_played" id, matched ignoring case, gets the recently played list merged by
        // suggested games; every other category comes straight from the repository.
        if (category.getId().equalsIgnoreCase("recently_played")) {
            return suggestedGames.getMergedGamesList(recentlyPlayed.getRecentlyPlayedList());
        } else {
            return gamesRepository.getLobbyGames(category);
        }
    }

    @Override
    public Category getCategory(String id) {
        return gamesRepository.getCategory(id);
    }

    // Deferred so the game-info config is read at subscription time; the first entry whose
    // gameCode equals the game id supplies the line count, and no match yields a
    // NoSuchFieldException error.
    @Override
    public Single<Integer> getGameLines(final GameInfo gameInfo) {
        return Single.defer(new Func0<Single<Integer>>() {
            @Override
            public Single<Integer> call() {
                Integer lines = null;
                String gameId = gameInfo.getId();
                for (GameInfoParamsConfig.Entry entry : repository.getGameInfoParamsConfig().entryList) {
                    if (gameId.equals(entry.gameCode)) {
                        lines = entry.lines;
                        break;
                    }
                }
                return lines != null
                        ? Single.just(lines)
                        : Single.<Integer>error(new NoSuchFieldException());
            }
        });
    }

    // Logged-in users with game-details config disabled get the bets saved by gameLimitsHandler,
    // falling back to the config bets on error or null; everyone else gets the config bets
    // directly. For example, a logged-out user always gets the config entry, or
    // NoSuchFieldException if the game has none.
    @Override
    public Single<long[]> getGameBetsPerLine(final GameInfo gameInfo) {
        return Single.defer(new Func0<Single<long[]>>() {
            @Override
            public Single<long[]> call() {
                return userService.getUserState().isLoggedIn && !repository.getFeatureConfig().isConfigGameDetailsEnabled()
                        ? gamesRepository.getBetsPerLine(gameInfo.getId())
                        .onErrorResumeNext(getDemoBetsPerLine(gameInfo))
                        .flatMap(new Func1<long[], Single<? extends long[]>>() {
                            @Override
                            public Single<? extends long[]> call(long[] longs) {
                                return longs == null
                                        ? getDemoBetsPerLine(gameInfo)
                                        : Single.just(longs);
                            }
                        })
                        : getDemoBetsPerLine(gameInfo);
            }
        });
    }

    // Unlike getGameBetsPerLine, this ignores login state and always reads the formatted string
    // from the game-info config.
    @Override
    public Single<String> getFormattedBetsPerLine(final GameInfo gameInfo) {
        return Single.defer(new Func0<Single<String>>() {
            @Override
            public Single<String> call() {
                return getFormattedDemoBetsPerLine(gameInfo);
            }
        });
    }

    @Override
    public Single<Long> getGameSize(final GameInfo gameInfo) {
        return gameDownloadHelper.getGameSize(gameInfo);
    }

    // Returns the size saved to preferences by saveGameSize, read when the Single is subscribed.
    @Override
    public Single<Long> getDownloadedGameSize(final GameInfo gameInfo) {
        return Single.defer(() -> Single.just(AppPreferences.instance(context).getGameSize(gameInfo.getId())));
    }

    @Override
    public Single<Boolean> hasTranslation(String language) {
        return gameUpdateHelper.hasTranslation(language);
    }

    @Override
    public void updateGames(int gameEngine) {
        gameUpdateHelper.updateGames(gameEngine);
    }

    @Override
    public void updateGames(final int gameEngine, List<GameInfo> installedGames ) {

        gameUpdateHelper.updateGames(gameEngine, installedGames);
    }

    // Reinstalls a game: saves its size, checks connectivity and wifi-only, cancels any active
    // transfer, deletes the game, then downloads it again once deletion completes.
    @Override
    public void updateGame(final GameInfo gameInfo, boolean skipChecking) {
        saveGameSize(gameInfo);
        if (!AndroidUtils.hasConnection(context)) {
            publishNoInternetError(gameInfo);
            return;
        }
        // skipChecking bypasses only the wifi-only setting; the connectivity check above always
        // applies.
        boolean proceed = skipChecking || gameManagement.checkWifiOnly();
        if (!proceed) {
            publishWifiError(gameInfo);
            return;
        }
        GameState gameState = getGameState(gameInfo);
        // Transfers in these four states are cancelled before deletion so they do not continue for
        // a game being removed.
        if (gameState == GameState.Downloading || gameState == GameState.Paused
                || gameState == GameState.CheckingUpdate || gameState == GameState.WaitingForUpdate) {
            cancelDownload(gameInfo);
        }
        gameDownloadHelper.deleteGame(gameInfo, new GameUpdateHelper.CompletableAction() {
            @Override
            public void onCompleted() {
                // This call uses skipChecking false, so connectivity, wifi-only and, unless the
                // state reads Paused, game-limit checks run again after deletion.
                downloadGame(gameInfo);
            }
        });
    }

    // Each failed check publishes its own exception to gameErrorsSubject and returns without
    // downloading.
    @Override
    public void downloadGame(GameInfo gameInfo, boolean skipChecking) {
        if (!AndroidUtils.hasConnection(context)) {
            publishNoInternetError(gameInfo);
            return;
        }
        boolean proceed = skipChecking || gameManagement.checkWifiOnly();
        if (!proceed) {
            publishWifiError(gameInfo);
            return;
        }

        // The state is read before preparing the wrapper; a Paused state means the game already
        // counts toward the limit.
        GameState state = getGameState(gameInfo);
        // no game limit check when resuming a paused download
        if (state != GameState.Paused) {
            proceed = gameManagement.checkGameLimit();
            if (!proceed) {
                publishGameLimitError(gameInfo);
                return;
            }
        }

        // The wrapper matching the game's engine prepares its storage before the download begins.
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        gameWrapper.prepareForDownloading(gameInfo, null);

        // The size fetch is asynchronous, so the download starts without waiting for the size to
        // be stored.
        saveGameSize(gameInfo);
        gameDownloadHelper.startDownload(gameInfo);
    }

    // Fetches the size and stores it in preferences under the game id; failures are only printed,
    // so a missing size never blocks the caller.
    private void saveGameSize(final GameInfo gameInfo) {
        getGameSize(gameInfo).subscribe(new Action1<Long>() {
            @Override
            public void call(Long gameSize) {
                AppPreferences.instance(context).putGameSize(gameInfo.getId(), gameSize);
            }
        }, error-> error.printStackTrace());
    }

    @Override
    public void downloadGame(GameInfo gameInfo) {
        downloadGame(gameInfo, false);
    }

    // Errors are published rather than thrown, so callers return normally and UI code learns about
    // failures through getGameDownloadErrorsObservable.
    private void publishNoInternetError(GameInfo gameInfo) {
        gameErrorsSubject.onNext(new NoInternetException(gameInfo));
    }

    private void publishGameLimitError(GameInfo gameInfo) {
        gameErrorsSubject.onNext(new GameLimitReachedException(gameInfo));
    }

    private void publishWifiError(GameInfo gameInfo) {
        gameErrorsSubject.onNext(new OnlyWifiException(gameInfo));
    }

    @Override
    public void pauseDownload(GameInfo gameInfo) {
        // Passes false as the second argument to the helper's pause call.
        gameDownloadHelper.pauseDownload(gameInfo, false);
    }

    @Override
    public void cancelDownload(GameInfo gameInfo) {
        gameDownloadHelper.cancelDownload(gameInfo);
    }

    // Cancels transfers in the same four states as updateGame, then deletes the game with no
    // completion action.
    @Override
    public void removeGame(GameInfo gameInfo) {
        GameState gameState = getGameState(gameInfo);
        if (gameState == GameState.Downloading || gameState == GameState.Paused
                || gameState == GameState.CheckingUpdate || gameState == GameState.WaitingForUpdate) {
            cancelDownload(gameInfo);
        }
        gameDownloadHelper.deleteGame(gameInfo, null);
    }

    @Override
    public Observable<List<LobbyGameInfo>> getFavorites() {
        return favorites.getFavorites();
    }

    @Override
    public boolean isFavorite(GameInfo gameInfo) {
        return favorites.isFavorite(gameInfo);
    }

    @Override
    public void addFavorite(GameInfo gameInfo) {
        favorites.addFavorite(gameInfo);
    }

    @Override
    public void removeFavorite(GameInfo gameInfo) {
        favorites.removeFavorite(gameInfo);
    }

    // Demo mode needs three things at once: the feature flag enabled, fun mode not disabled for
    // the game, and support from the game's engine wrapper.
    @Override
    public boolean isDemoModeSupported(GameInfo gameInfo) {
        return repository.getFeatureConfig().isDemoModeEnabled() && !gameInfo.isFunModeDisabled()
                && GameWrapperFactory.getGameWrapper(gameInfo).isDemoModeSupported();
    }

    // Same three checks as isDemoModeSupported, except the feature flag checked is the logged-in
    // demo flag.
    @Override
    public boolean isDemoModeLoggedInSupported(GameInfo gameInfo) {
        return repository.getFeatureConfig().isDemoModeLoggedInEnabled() && !gameInfo.isFunModeDisabled()
                && GameWrapperFactory.getGameWrapper(gameInfo).isDemoModeSupported();
    }

    @Override
    public boolean isQuickSwitchSupported(GameInfo gameInfo) {
        return GameWrapperFactory.getGameWrapper(gameInfo).isQuickSwitchSupported();
    }

    // State is not cached: each call builds fresh download info from the game's wrapper.
    @Override
    public GameState getGameState(GameInfo gameInfo) {
        return GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).getState();
    }

    // Favorites changes are mapped to the generic EVENT so listeners redraw. sample keeps at most
    // the latest event per 16 ms window, so five events arriving within one window reach observers
    // as one, delivered on the main thread.
    @Override
    public Observable<StateChangedEvent> getGameStateObservable() {
        return Observable.merge(
                gamesStateSubject,
                favorites.getFavorites().map(new Func1<List<LobbyGameInfo>, StateChangedEvent>() {
                    @Override
                    public StateChangedEvent call(List<LobbyGameInfo> lobbyGameInfos) {
                        return StateChangedEvent.EVENT;
                    }
                }))
                .sample(16, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Throwable> getGameDownloadErrorsObservable() {
        return gameErrorsSubject;
    }

    @Override
    public Observable<ProgressEvent> getGameDownloadProgressObservable(GameInfo gameInfo) {
        return gameDownloadHelper.getGameDownloadProgressObservable(gameInfo);
    }

    @Override
    public Observable<LobbyGameInfo> getGameDownloadedObservable() {
        return gameDownloadedSubject;
    }

    // Like getGameState, progress is read from freshly created download info each call.
    @Override
    public int getGameDownloadingProgress(GameInfo gameInfo) {
        return GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).getProgress();
    }

    @Override
    public GameManagement getGameManagement() {
        return gameManagement;
    }

    @Override
    public Search getSearch() {
        return search;
    }

    @Override
    public RecentlyPlayed getRecentlyPlayed() {
        return recentlyPlayed;
    }

    @Override
    public GameSwitcher getGameSwitcher() {
        return gameSwitcher;
    }

    @Override
    public Observable<String> getSimpleGameJackpotObservable(GameInfo gameInfo) {
        return jackpotManager.getSimpleGameJackpotObservable(gameInfo);
    }

    // A single GamesInterface built from the middle layer and lobby is shared by both the NC game
    // platform and the multiple-games platform.
    private void initPlatforms(MiddleLayer middleLayer, Lobby lobby) {
        GamesInterface gamesInterface = new GamesInterface(context, middleLayer, lobby);

        NCGamePlatform.init(context, gamesInterface, NGMLauncher.get());
        MultipleGamesPlatform.get().init(gamesInterface);
    }

    // Unless the feature config keeps downloaded games, removes installed games whose ids are
    // missing from the games repository. For example, configured ids {a, b} with a wrapper
    // reporting [a, c] removes only c, rebuilt from its id and that wrapper's engine type.
    @Override
    public void removeUnnecessaryGames() {
        if (!repository.getFeatureConfig().isLeaveDownloadedGames()) {
            final Set<String> games = new HashSet<>();
            Collection<GameInfo> gamesInConfig = gamesRepository.getGames(true);
            for (GameInfo gameInfo : gamesInConfig) {
                games.add(gameInfo.getId());
            }
            // Each engine wrapper reports its own downloaded list, so every engine type is checked
            // separately against the same id set.
            for (final GameWrapper gameWrapper : GameWrapperFactory.ALL) {
                gameWrapper.getObserveDownloadedGames().subscribe(new Action1<List<String>>() {
                    @Override
                    public void call(List<String> installedGames) {
                        for (String gameId : installedGames) {
                            if (!games.contains(gameId)) {
                                removeGame(GameInfo.Companion.create(gameId, gameWrapper.getEngineType()));
                            }
                        }
                    }
                });
            }
        }
    }

    // Collects games left by previous builds from every wrapper, skipping codes the repository
    // does not know, and downloads them only when the copy feature is enabled.
    @Override
    public void downloadGamesFromPreviousBuilds() {
        List<GameInfo> gamesToDownload = new ArrayList<>();
        for (GameWrapper wrapper : GameWrapperFactory.ALL) {
            if (wrapper.hasGamesFromPreviousBuilds()) {
                // The previous-build list is removed from the wrapper whether or not the copy flag
                // below is enabled.
                List<String> list = wrapper.removeGamesFromPreviousBuilds();
                for (String gameCode : list) {
                    GameInfo g = gamesRepository.getGame(gameCode);
                    if (g != null) {
                        gamesToDownload.add(g);
                    }
                }
            }
        }
        if (repository.getFeatureConfig().isCopyGamesFromPreviousBuilds()) {
            for (GameInfo gameInfo : gamesToDownload) {
                // Each download runs the full checks with skipChecking false, so a game-limit or
                // wifi failure publishes an error for that game.
                downloadGame(gameInfo);
            }
        }
    }

    @Override
    public Completable unpackPreDownloadedGames() {
        return gamePreDownloadManager.unpackPreDownloadedGames();
    }

    @Override
    public MultipleGamesManager getMultipleGamesManager() {
        return multipleGamesManager;
    }

    // Read from the wrapper's freshly created download info, like state and progress.
    @Override
    public long getGameInstallationDate(final LobbyGameInfo game) {
        return GameWrapperFactory.getGameWrapper(game).createDownloadInfo(game).getInstallationDate();
    }

    // Registers gameLimitsHandler for GameLimitsResponse messages; init calls this at start and on
    // every connect and re-subscribe event.
    private void subscribe() {
        network.getNetworkManager().registerEventHandler(gameLimitsHandler, GameLimitsResponse.class);
    }

    private void launchGame(Activity activity, LaunchGameParams params) {
        // Uses the game info from params when present, otherwise looks it up by id, and writes the
        // result back so every later params.getGameInfo() call returns it.
        final LobbyGameInfo gameInfo = params.getGameInfo() != null ? params.getGameInfo() : gamesRepository.getLobbyGame(params.getGameId());
        params.setGameInfo(gameInfo);
        // A null result from the content filter means the game is unavailable, so only a dialog is
        // shown and nothing launches.
        if (contentFilter.filter(params.getGameInfo()) == null) {
            lobby.getCommonDialogs().builder()
                    .message(I18N.get("LOBBY_GAME_INFO_GAME_UNAVAILABLE"))
                    .show(activity);
        }
        else {

            GameState gameState = getGameState(params.getGameInfo());

            // Games checking for or waiting on an update are not launched; they go to updateGame
            // in the else branch below.
            if (gameState != GameState.CheckingUpdate && gameState != GameState.WaitingForUpdate) {
                String currentVersion = repository.getGameVersionsConfig().getGameEngineVersion(gameInfo.getId(), gameInfo.getEngineType());

                // Only installed NGM games are checked for version and translation before launch.
                if (gameInfo.getEngineType()== GameEngine.NGM_GAME_TYPE && gameState == GameState.Installed) {
                    // toBlocking waits on the calling thread until the translation check for the
                    // platform lobby's current language finishes.
                    final Boolean haveTranslation = hasTranslation(gameInfo, NCGamePlatform.get().getLobby()
                            .getLanguage(true)).toBlocking().value();
                    GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
                    String versionFromDownloadInfo = gameWrapper.createDownloadInfo(gameInfo).getGameVersion();
                    // currentVersion comes from the versions config; a game with no configured
                    // version skips the version comparison.
                    final boolean isVersionEquals = currentVersion == null || currentVersion.equals(versionFromDownloadInfo);
                    // A version mismatch or missing translation triggers a reinstall instead of a
                    // launch; for example, configured version 1.2 against installed 1.1 calls
                    // updateGame and returns.
                    if (!isVersionEquals || !haveTranslation) {
                        updateGame(gameInfo, false);
                        return;
                    }
                }

                // Games not yet installed open the lobby's game info screen instead of starting.
                if (gameState != GameState.Installed) {
                    lobby.openGameInfo(activity, params.getGameInfo().getId());
                } else if (allowedGameLauch) { // game engine installed: = GameState.Installed
                    // The flag is cleared before anything else, so a repeat launch within 3000 ms
                    // is ignored even if a later step fails.
                    allowedGameLauch = false;
                    new Handler(Looper.getMainLooper()).postDelayed(() -> allowedGameLauch = true, 3000);
                    // The last-played date is saved before the switcher is notified, so it uses
                    // the updated recently played data.
                    recentlyPlayed.saveLastPlayedDate(params.getGameInfo(), new Date());
                    if (params.isGameSwitch()) {
                        gameSwitcher.onGameSwitch(params.getGameInfo());
                    } else {
                        gameSwitcher.onGameStart(params.getGameInfo());
                    }
                    // The lobby entry is fetched again by id to get the category and name used in
                    // the analytics placeholders.
                    LobbyGameInfo lobbyGameInfo = gamesRepository.getLobbyGame(params.getGameInfo().getId());
                    String gameType = lobbyGameInfo.getGameType();
                    String gameName = lobbyGameInfo.getName();
                    GameWrapper wrapper = GameWrapperFactory.getGameWrapper(params.getGameInfo());
                    // Source and quick-switch direction default to empty strings when the
                    // analytics params lack those keys, so every placeholder is always filled.
                    String source = "";
                    if (params.getAnalyticsParams().containsKey("{source}")) {
                        source = params.getAnalyticsParams().get("{source}");
                    }
                    String quickSwitchDirection = "";
                    if (params.getAnalyticsParams().containsKey("{quickSwitchDirection}")) {
                        quickSwitchDirection = params.getAnalyticsParams().get("{quickSwitchDirection}");
                    }
                    // The first event is named by real or fun mode; the "game_start" event below
                    // carries the same placeholders.
                    analytics.sendEvent(Events.just(params.isRealMode() ? "game_start_play_for_real" : "game_start_play_for_fun")
                            .withPlaceholder("{gameCategory}", gameType)
                            .withPlaceholder("{gameId}", params.getGameInfo().getId())
                            .withPlaceholder("{game_type}", wrapper.getGameType())
                            .withPlaceholder("{source}", source)
                            .withPlaceholder("{quickSwitchDirection}", quickSwitchDirection)
                            .withPlaceholder("{gameName}", gameName)
                            .withPlaceholder("{game_name}", gameName));
                    analytics.sendEvent(Events.just("game_start")
                            .withPlaceholder("{gameId}", params.getGameInfo().getId())
                            .withPlaceholder("{gameCategory}", gameType)
                            .withPlaceholder("{game_type}", wrapper.getGameType())
                            .withPlaceholder("{source}", source)
                            .withPlaceholder("{quickSwitchDirection}", quickSwitchDirection)
                            .withPlaceholder("{gameName}", gameName)
                            .withPlaceholder("{game_name}", gameName));
                    // Params are enriched with the multiple-games flag and brand name from the
                    // regulation config just before the wrapper starts the game.
                    wrapper.startGame(activity, params
                            .multipleGamesEnabled(repository.getRegulationConfig().isEnableMultipleGames())
                            .brandName(repository.getRegulationConfig().getBrandName())
                    );
                }

            } else {
                // Reached for the CheckingUpdate and WaitingForUpdate states, with skipChecking
                // false so wifi-only still applies.
                updateGame(gameInfo, false);
            }
        }
    }

    // Per-game variant of hasTranslation, used by launchGame to decide between launching and
    // updating.
    @Override
    public Single<Boolean> hasTranslation(GameInfo gameCode, String language) {
        return gameUpdateHelper.hasTranslation(gameCode, language);
    }

    // Linear scan of the config entries returning the first whose gameCode equals the game id, or
    // null when none matches.
    private GameInfoParamsConfig.Entry findBetsPerLineForGame(GameInfo gameInfo) {
        String gameId = gameInfo.getId();
        for (GameInfoParamsConfig.Entry entry : repository.getGameInfoParamsConfig().entryList) {
            if (gameId.equals(entry.gameCode)) {
                return entry;
            }
        }
        return null;
    }

    // Evaluated immediately rather than at subscription; a missing entry or null bets array
    // becomes a NoSuchFieldException error Single.
    @NonNull
    private Single<long[]> getDemoBetsPerLine(GameInfo gameInfo) {
        GameInfoParamsConfig.Entry entry = findBetsPerLineForGame(gameInfo);
        long[] bets = entry != null ? entry.betsPerLine : null;
        return bets != null
                ? Single.just(bets)
                : Single.<long[]>error(new NoSuchFieldException());
    }

    // Same lookup as getDemoBetsPerLine but returns the preformatted string, with the same
    // NoSuchFieldException error when absent.
    @NonNull
    private Single<String> getFormattedDemoBetsPerLine(GameInfo gameInfo) {
        GameInfoParamsConfig.Entry entry = findBetsPerLineForGame(gameInfo);
        String bets = entry != null ? entry.formattedBetsPerLine : null;
        return bets != null
                ? Single.just(bets)
                : Single.<String>error(new NoSuchFieldException());
    }

}
