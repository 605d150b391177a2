/*
 * Runs the update flow for installed games: it marks games as needing an update, keeps their IDs
 * in an ordered queue, and tells a Delegate when to download or install each one. Games enter the
 * queue through updateGame or startUpdateGames, and the Delegate queues their downloads. The
 * download-service listener turns download-item states into game states. When an update download
 * finishes, the game wrapper picks the next state: WaitingForUpdate puts the ID in pendingList,
 * and a failure while in CheckingUpdate puts it in failedList. processUpdateQueue then takes
 * pending or failed IDs off the head of the queue, and pending games have obsolete files removed
 * before they are queued again. The three ID lists are changed by tasks that run one at a time on
 * a lazily started HandlerThread, except in onConnectionLost.
 */
package com.bralevo.game.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.bralevo.game.GameLayer;
import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.recentlyplayed.RecentlyPlayed;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subjects.Subject;

/**
 * Queue state lives in three ID lists that are shared between the public entry points and the
 * download listener; except in onConnectionLost, they are only changed inside tasks posted through
 * postToWorkerThread, so those changes run in post order on a single thread.
 */
public final class GameUpdateHelper {

    private static final String TAG = "UPDATE TAG";

    /**
     * Callbacks that do the actual download and install work. queueGameUpdate is called when a
     * game first enters the queue and again from startGameUpdate once obsolete files have been
     * removed.
     */
    public interface Delegate {
        void queueGameUpdate(GameInfo gameInfo);

        void downloadGameUpdate(@NonNull GameInfo gameInfo);
        /**
         * Called only from onGameUpdateDownloaded, when the wrapper reports Installed and the
         * download info supports zip; the listener then records the game as InstallingUpdate.
         */
        void installGameUpdate(@NonNull GameDownloadInfo downloadInfo,
                               @NonNull DownloadItem downloadItem);
    }

    public interface CompletableAction {
        void onCompleted();
    }

    private final Context context;
    private final Repository repository;
    private final GamesRepository gamesRepository;
    private final GamePackageManager gamePackageManager;
    private final RecentlyPlayed recentlyPlayed;
    /**
     * Receives StateChangedEvent.EVENT after each state change made here, so observers know to
     * re-read game states; the event itself carries no game ID.
     */
    private final Subject<GameLayer.StateChangedEvent, GameLayer.StateChangedEvent> gamesStateSubject;
    private final Delegate delegate;

    private final GameDownloadInfoProvider downloadInfoProvider;

    // Task queue to perform game updates consequently, one after another
    private final WorkerThread workerThread;
    /**
     * The head is the game whose update is in progress; processUpdateQueue only moves past the
     * head once that ID shows up in pendingList or failedList.
     */
    private final LinkedList<String> updateQueueList; // List of updating GameIds, ordered
    private final List<String> pendingList; // List of GameIds waiting for custom modules download
    private final List<String> failedList; // List of GameIds failed because of exception


    public GameUpdateHelper(@NonNull Context context,
                            @NonNull Repository repository,
                            @NonNull GamesRepository     gamesRepository,
                            @NonNull DownloadManager downloadManager,
                            @NonNull GamePackageManager gamePackageManager,
                            @NonNull RecentlyPlayed recentlyPlayed,
                            @NonNull Subject<GameLayer.StateChangedEvent, GameLayer.StateChangedEvent> gamesStateSubject,
                            @NonNull Delegate delegate) {
        super();
        this.context = context;
        this.repository = repository;
        this.gamesRepository = gamesRepository;
        this.gamePackageManager = gamePackageManager;
        this.recentlyPlayed = recentlyPlayed;
        this.gamesStateSubject = gamesStateSubject;
        this.delegate = delegate;

        this.downloadInfoProvider = GameDownloadInfoProvider.get();

        // Created but not started here; postToWorkerThread starts it on the first post.
        this.workerThread = new WorkerThread();
        this.updateQueueList = new LinkedList<>();
        this.pendingList = new LinkedList<>();
        this.failedList = new LinkedList<>();

        // Field initializers run before the constructor body, so downloadServiceListener (declared
        // at the bottom of the class) is already set when it is registered here.
        downloadManager.addListener(downloadServiceListener);
    }

    /**
     * Clearing runs on the worker thread, so any task posted before onStart still runs first and
     * sees the old lists.
     */
    public void onStart() {
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                updateQueueList.clear();
                pendingList.clear();
                failedList.clear();
            }
        });
    }

    /**
     * Keeps installed NGM-engine games whose ID equals inGameInfo's ID and checks them for a
     * language pack. If no game matches (for example, the game is not installed), the empty list
     * makes the result true.
     */
    public Single<Boolean> hasTranslation(final GameInfo inGameInfo, final String language) {
        Logger.d(TAG, "[hasTranslation], inGameInfo - " + inGameInfo);
        return Observable.from(gamesRepository.getGames())
                .filter(new Func1<GameInfo, Boolean>() {
                    @Override
                    public Boolean call(GameInfo gameInfo) {
                        // A new download info is created for every game in the repository just to
                        // read its state, so this filter scales with the whole game list.
                        return gameInfo.getEngineType() == GameEngine.NGM_GAME_TYPE &&
                                GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).getState() == GameState.Installed &&
                                gameInfo.getId() != null && gameInfo.getId().equals(inGameInfo.getId());
                    }
                })
                .toList()
                .flatMap(new Func1<List<GameInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<GameInfo> gameInfos) {
                        return checkGameListForTranslation(gameInfos, language);
                    }
                }).toSingle();
    }

    /**
     * True only when every installed NGM-engine game has an installed package ending in
     * "_<language>.zip"; true as well when no such game is installed.
     */
    public Single<Boolean> hasTranslation(final String language) {
        return Observable.from(gamesRepository.getGames())
                .filter(new Func1<GameInfo, Boolean>() {
                    @Override
                    public Boolean call(GameInfo gameInfo) {
                        return gameInfo.getEngineType() == GameEngine.NGM_GAME_TYPE &&
                                GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo).getState() == GameState.Installed;
                    }
                })
                .toList()
                .flatMap(new Func1<List<GameInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<GameInfo> gameInfos) {
                        return checkGameListForTranslation(gameInfos, language);
                    }
                }).toSingle();
    }

    public void updateGames(int engine) {
        updateGames(engine, gamesRepository.getGames());
    }

    /**
     * Only marks matching games as CheckingUpdate and emits one state event per marked game;
     * nothing is queued here, because startUpdateGames later picks these games up by their
     * CheckingUpdate state. Games in any other state, such as not installed, are left unchanged.
     */
    public void updateGames(int engine, List<GameInfo> gamesToUpdate) {
        for (GameInfo gameInfo : gamesToUpdate) {
            if (gameInfo.getEngineType() == engine) {
                GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
                GameDownloadInfo downloadInfo = gameWrapper.createDownloadInfo(gameInfo);
                GameState state = downloadInfo.getState();
                switch (state) {
                    case Installed:
                    case CheckingUpdate:
                    case WaitingForUpdate:
                    case Updating:
                    case InstallingUpdate:
                    case Paused:
                        downloadInfo.setState(GameState.CheckingUpdate);
                        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs on the worker thread. For example, with queue [A, B, C], updateGame(B) gives [A, C, B]
     * and re-checks the queue; updateGame(A) changes nothing, because A's update is already
     * running.
     */
    public void updateGame(final GameInfo gameInfo) {
        Logger.d(TAG, "[updateGame] " + gameInfo);
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                String gameId = gameInfo.getId();
                Logger.d(TAG, "[updateGame] " + updateQueueList);
                if (updateQueueList.contains(gameId)) { // Move the game to the end of the queue unless it is at the head
                    // peek cannot return null here, because contains has just found gameId in the
                    // list.
                    if (!updateQueueList.peek().equals(gameId)) {
                        updateQueueList.remove(gameId);
                        updateQueueList.offer(gameId);
                        processUpdateQueue();
                    }
                } else {
                    GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
                    GameDownloadInfo downloadInfo = gameWrapper.createDownloadInfo(gameInfo);
                    // The state is set before prepareForDownloading and before the ID is appended,
                    // so that later calls and the listener see this game as being updated.
                    downloadInfo.setState(GameState.CheckingUpdate);

                    gameWrapper.prepareForDownloading(
                            gameInfo,
                            gamePackageManager.getInstalledPackageList(gameId)
                    );

                    updateQueueList.add(gameId);
                    GameInfo repositoryGameInfo = gamesRepository.getGame(gameId);
                    // The Delegate gets the repository's GameInfo for this ID, not the instance
                    // passed in.
                    delegate.queueGameUpdate(repositoryGameInfo);
                }
            }
        });
    }

    /**
     * Collects IDs in CheckingUpdate on the io scheduler, then posts one task that appends the IDs
     * not already queued, in recently-played order, and asks the Delegate to queue each one.
     */
    public void startUpdateGames() {
        Logger.d(TAG, "[startUpdateGames] ");
        getUpdatingGames().subscribe(new Action1<List<String>>() {
            @Override
            public void call(final List<String> updatingGameList) {
                if (!updatingGameList.isEmpty()) {
                    postToWorkerThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.d(TAG, "[startUpdateGames] " + updatingGameList);
                            for (String gameId : updatingGameList) {
                                if (!updateQueueList.contains(gameId)) {
                                    updateQueueList.add(gameId);
                                    GameInfo gameInfo = gamesRepository.getGame(gameId);
                                    delegate.queueGameUpdate(gameInfo);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike onStart, this clears the lists directly on the calling thread, without waiting for
     * tasks already posted to the worker thread.
     */
    public void onConnectionLost() {
        updateQueueList.clear();
        pendingList.clear();
        failedList.clear();
    }

    /**
     * Reads the recently played games as an ordered ID list, then gathers every repository game in
     * CheckingUpdate, preparing each for download as it goes, and sorts those IDs by their
     * position in the recent list.
     */
    private Single<List<String>> getUpdatingGames() {
        return recentlyPlayed.getAllRecentlyPlayed()
                .toObservable()
                .flatMapIterable(new Func1<List<LobbyGameInfo>, Iterable<? extends GameInfo>>() {
                    @Override
                    public Iterable<? extends GameInfo> call(List<LobbyGameInfo> recentlyPlayedList) {
                        return recentlyPlayedList;
                    }
                })
                .map(new Func1<GameInfo, String>() {
                    @Override
                    public String call(GameInfo gameInfo) {
                        return gameInfo.getId();
                    }
                })
                .toList()
                .toSingle()
                .map(new Func1<List<String>, List<String>>() {
                    @Override
                    public List<String> call(List<String> recentlyPlayedIdList) {
                        List<String> updatingGameList = new ArrayList<>();
                        for (GameInfo gameInfo : gamesRepository.getGames()) {
                            GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
                            GameDownloadInfo downloadInfo = gameWrapper.createDownloadInfo(gameInfo);
                            final String gameId = gameInfo.getId();
                            if (downloadInfo.getState() == GameState.CheckingUpdate) {
                                updatingGameList.add(gameId);
                                List<String> installedPackageList = gamePackageManager.getInstalledPackageList(gameId);
                                gameWrapper.prepareForDownloading(gameInfo, installedPackageList);
                            }
                        }
                        if (!updatingGameList.isEmpty()) {
                            Collections.sort(updatingGameList,
                                    new Comparator<String>() {
                                        @Override
                                        public int compare(String gameId1, String gameId2) {
                                            // Games never played get Integer.MAX_VALUE and so sort
                                            // last. Indexes are never negative, so the subtraction
                                            // cannot overflow. Example: recent [X, Y] and updating
                                            // [Z, Y, X] gives X=0, Y=1, Z=MAX, so [X, Y, Z].
                                            // Collections.sort is stable, so unplayed games keep
                                            // their repository order.
                                            int index1 = recentlyPlayedIdList.indexOf(gameId1);
                                            int index2 = recentlyPlayedIdList.indexOf(gameId2);
                                            if (index1 == -1)
                                                index1 = Integer.MAX_VALUE;
                                            if (index2 == -1)
                                                index2 = Integer.MAX_VALUE;
                                            return index1 - index2;
                                        }
                                    }
                            );
                        }
                        return updatingGameList;
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Returns the state the listener will store. If the game is missing from the repository, it
     * returns Downloaded and leaves the download info untouched. Otherwise the wrapper's verdict
     * is stored right away, and then the WaitingForUpdate and Installed cases are handled.
     */
    private GameState onGameUpdateDownloaded(String gameId,
                                    GameDownloadInfo  gameDownloadInfo,
                                    DownloadItem      downloadItem) {
        GameInfo gameInfo = gamesRepository.getGame(gameId);
        if (gameInfo == null) {
            return GameState.Downloaded;
        }
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        GameState gameState = gameWrapper.onGameUpdateDownloaded(
                                              gameInfo,
                                              gamePackageManager.getInstalledPackageList(gameId));
        gameDownloadInfo.setState(gameState);
        Logger.d(TAG, "[onGameUpdateDownloaded] " + gameId + " " + gameState);
        switch (gameState) {
            // The wrapper still needs more downloads for this game, so the ID is marked pending;
            // processUpdateQueue will restart its update once the ID reaches the head of the
            // queue.
            case WaitingForUpdate:
                postToWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        pendingList.add(gameId);
                        processUpdateQueue();
                    }
                });
                break;
            case Installed:
                // The info already holds Installed from the line above. Returning InstallingUpdate
                // makes the listener overwrite that while the Delegate installs the zip.
                if (gameDownloadInfo.zipSupport()) {
                    delegate.installGameUpdate(
                            gameDownloadInfo,
                            downloadItem
                    );
                    gameState = GameState.InstallingUpdate;
                } else {
                    gameState = GameState.Installed;
                }
                break;
            default:
                break;
        }
        return gameState;
    }

    /**
     * Called from processUpdateQueue for a pending game. It prepares the game again with its
     * current installed packages, removes obsolete files, and then queues the download. The
     * callbacks run after the io-scheduled removal, so the Delegate is not called from the worker
     * thread.
     */
    private void startGameUpdate(final GameInfo gameInfo) {
        Logger.d(TAG, "[startGameUpdate] " + gameInfo.getId());
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        final String gameId = gameInfo.getId();
        List<String> installedPackageList = gamePackageManager.getInstalledPackageList(gameId);

        gameWrapper.prepareForDownloading(gameInfo, installedPackageList);

        // Perform async operation to remove existing obsolete files in game package. On finishing,
        // queue the following download request
        GameDownloadInfo downloadInfo = GameDownloadInfoProvider.get().getGameDownloadInfo(gameId);
        // Obsolete files are uninstalled before the download is queued, so that files being
        // replaced do not clash. If the removal fails, the error is logged and the game is still
        // queued.
        removeUpdatingFiles(downloadInfo)
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        delegate.queueGameUpdate(gameInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.d(TAG, "[startGameUpdate] removing files failed " + gameId
                                + " " + throwable.getMessage());
                        delegate.queueGameUpdate(gameInfo);
                    }
                });
    }


    /**
     * Pairs the installed package names with the file names of the update's download files, and
     * uninstalls every name that getObsoleteFileList returns. The uninstalls are merged with
     * flatMap, so they can overlap. The Completable finishes once all of them end, at once if the
     * list is empty, or with the first error.
     */
    private Completable removeUpdatingFiles(GameDownloadInfo gameDownloadInfo) {
        final String gameId = gameDownloadInfo.getId();
        return Single.zip(
                gamePackageManager.getInstalledPackages(gameId),
                Observable.from(gameDownloadInfo.getDownloadFiles().values())
                        .map(new Func1<File, String>() {
                            @Override
                            public String call(File file) {
                                return file.getName();
                            }
                        }).toList().toSingle(),
                new Func2<List<String>, List<String>, List<String>>() {
                    @Override
                    public List<String> call(List<String> installedList,
                                             List<String> updatingList) {
                        return getObsoleteFileList(installedList, updatingList);
                    }
                })
                .flatMapObservable(new Func1<List<String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(List<String> packageList) {
                        return Observable.from(packageList);
                    }
                })
                .flatMap(new Func1<String, Observable<File>>() {
                    @Override
                    public Observable<File> call(String packageName) {
                        return gamePackageManager.uninstallPackage(gameId, packageName).toObservable();
                    }
                })
                .subscribeOn(Schedulers.io())
                .toCompletable();
    }


    /**
     * Combines two groups: installed files whose names match an incoming update file, and
     * installed language packs for languages other than the current and default ones. Example:
     * installed [core.zip, game_en.zip, game_fr.zip], updating [core.zip], language en, default de
     * gives [core.zip, game_fr.zip].
     */
    private List<String> getObsoleteFileList(@NonNull List<String> installedList,
                                             @NonNull List<String> updatingList) {
        // Create the list of obsolete files installed in game package, which needs to be removed
        // before downloading of corresponding updating files
        List<String> installedUpdatingList = new ArrayList<>();
        for (String updatingFileName : updatingList) {
            if (installedList.contains(updatingFileName)) {
                installedUpdatingList.add(updatingFileName);
            }
        }

        String language = Utils.getLanguage(context, repository);
        String defaultLanguage = repository.getRegulationConfig().getDefaultLanguage();

        // Locale.getISOLanguages returns two-letter lowercase ISO 639 codes, so only suffixes like
        // "fr" count as language packs; a three-letter suffix is never matched.
        List<String> languageList = Arrays.asList(Locale.getISOLanguages());
        Logger.d(TAG, "[getObsoleteFileList] installedList:" + installedList);
        Logger.d(TAG, "[getObsoleteFileList] updatingList:" + updatingList);
        for (String installedFileName : installedList) {
            // The asset is the text between the last underscore and the last dot; for game_fr.zip
            // that is indexes 4 and 7, giving "fr".
            int assetStartIndex = installedFileName.lastIndexOf('_');
            int assetEndIndex = installedFileName.lastIndexOf('.');
            // Skips names without an underscore or a dot, names with nothing between them, and
            // names where the dot comes before the underscore (for "a.b_c" the difference is
            // negative).
            if (assetStartIndex != -1
                    && assetEndIndex != -1
                    && (assetEndIndex - assetStartIndex - 1) > 0) {
                String asset = installedFileName.substring(assetStartIndex + 1, assetEndIndex);
                // obsolete files are language packs, except current and default ones
                if (languageList.contains(asset)
                        && !asset.equals(language)
                        && !asset.equals(defaultLanguage)) {
                    installedUpdatingList.add(installedFileName);
                }
            }
        }
        Logger.d(TAG, "[getObsoleteFileList] installedUpdatingList:" + installedUpdatingList);
        return installedUpdatingList;
    }

    /**
     * An empty list counts as translated. Otherwise one check runs per game, and zip waits for all
     * of them before combining the results with a logical AND.
     */
    private Observable<Boolean> checkGameListForTranslation(@NonNull List<GameInfo> gameInfoList,
                                                            @NonNull String language) {
        Logger.d(TAG, "[checkGameListForTranslation]");
        Observable<Boolean> result;
        if (gameInfoList.isEmpty()) {
            result = Observable.just(true);
        } else {
            // For example, language "fr" gives "_fr.zip"; package names are compared against this
            // suffix.
            final String languageEnding = "_" + language + ".zip";
            List<Observable<Boolean>> gameObservableList = new LinkedList<>();
            for (GameInfo gameInfo : gameInfoList) {
                gameObservableList.add(checkGameForTranslation(gameInfo, languageEnding).toObservable());
            }

            result = Observable.zip(gameObservableList, new FuncN<Boolean>() {
                @Override
                public Boolean call(Object... args) {
                    // Every argument is a Boolean from checkGameForTranslation; the loop stops at
                    // the first false, so the result is false if any game lacks the pack.
                    boolean result = true;
                    for (Object arg : args) {
                        if (arg instanceof Boolean) {
                            result = (Boolean) arg;
                            if (!result) {
                                break;
                            }
                        }
                    }
                    return result;
                }
            }).subscribeOn(Schedulers.io());
        }
        return result;
    }

    /**
     * True as soon as one installed package name of this game ends with the given suffix; false
     * for an empty package list.
     */
    private Single<Boolean> checkGameForTranslation(@NonNull final GameInfo gameInfo,
                                                    @NonNull final String languageEnding) {
        return gamePackageManager
                .getInstalledPackages(gameInfo.getId())
                .map(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> packageList) {
                        Logger.d(TAG, "[checkGameForTranslation] Installed packages for" + gameInfo.getId()
                                + ": " + packageList);
                        for (String gamePackage : packageList) {
                            if (gamePackage.endsWith(languageEnding)) {
                                return true;
                            }
                        }
                        return false;
                    }
                });
    }

    // Process task queue from its head. Starts the update of games that are pending and drops
    // failed ones; stops at the first game that is neither pending nor failed
    private void processUpdateQueue() {
        // Always re-posts, even when called from the worker thread, so the scan runs after the
        // current task finishes and sees its list changes.
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                boolean isNextGameReadyForUpdate = true;
                while (isNextGameReadyForUpdate) {
                    // On an empty queue peek returns null, neither list contains null, and the
                    // loop ends.
                    String nextGameId = updateQueueList.peek();
                    boolean pendingListContains = pendingList.contains(nextGameId);
                    boolean failedListContains = failedList.contains(nextGameId);
                    Logger.d(TAG, "[processUpdateQueue] " + nextGameId
                            + " pendingListContains - "
                            + pendingListContains
                            + " failedListContains - "
                            + failedListContains);
                    Logger.d(TAG, "updateQueueList" + updateQueueList);
                    if (pendingListContains) {
                        pendingList.remove(nextGameId);
                        updateQueueList.remove();
                        // The head is removed before startGameUpdate runs, so the next game in the
                        // queue becomes the new head and is checked in the same loop.
                        startGameUpdate(gamesRepository.getGame(nextGameId));
                    } else if (failedListContains) {
                        failedList.remove(nextGameId);
                        updateQueueList.remove();
                    } else {
                        isNextGameReadyForUpdate = false;
                    }
                }
            }
        });
    }

    /**
     * getLooper on a HandlerThread blocks until the thread has created its looper, so prepare must
     * come after start; once the thread is alive, both steps are skipped.
     */
    private void postToWorkerThread(Runnable task) {
        if (!workerThread.isAlive()) {
            workerThread.start();
            workerThread.prepare();
        }
        workerThread.post(task);
    }

    /**
     * A HandlerThread whose single Handler runs posted tasks one at a time, in post order, on its
     * looper; post throws until prepare has created that Handler.
     */
    private static class WorkerThread extends HandlerThread {

        private Handler handler;

        WorkerThread() {
            super("GameUpdateHelper.WorkerThread");
        }

        void prepare() {
            handler = new Handler(getLooper());
        }

        void post(Runnable task) {
            if (handler == null) {
                throw new IllegalStateException("WorkerThread is not prepared");
            }
            handler.post(task);
        }
    }

    private final DownloadService.DownloadServiceListener downloadServiceListener =
            new DownloadService.DownloadServiceListener() {
                @Override
                public void stateChanged(DownloadItem downloadItem) {
                    String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);
                    GameDownloadInfo downloadInfo = downloadInfoProvider.getGameDownloadInfo(gameId);
                    if (downloadInfo != null && GameState.isUpdate(downloadInfo.getState())) {
                        DownloadItem.State downloadItemState = downloadItem.getState();
                        // Maps the download-item state onto an update game state, taking the
                        // game's current state into account.
                        GameState gameState = GameState.mapFromDownloadState(downloadInfo.getState(), downloadItemState);
                        // For a finished download, the state comes from onGameUpdateDownloaded
                        // instead of the mapping, and the stored game version is refreshed from
                        // the lobby using the download item's ID and the game's engine.
                        if (downloadItemState == DownloadItem.State.Downloaded) {
                            gameState = onGameUpdateDownloaded(
                                    gameId,
                                    downloadInfo,
                                    downloadItem
                            );
                            downloadInfo.setGameVersion(NCGamePlatform.get()
                                    .getLobby()
                                    .getGameVersionById(downloadItem.getId(),
                                            downloadInfo.getEngine()));
                        }
                        downloadInfo.setState(gameState);
                        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
                    }
                }

                @Override
                public void onProgress(DownloadItem downloadItem, long totalProgress, long totalSize) {
                    // Progress is not used
                }

                @Override
                public void onFailed(DownloadItem downloadItem, Exception exsception) {
                    final String gameId =
                            DownloadItemProvider.gameIdForDownloadItem(downloadItem);
                    Logger.d(TAG, "[onFailed] DownloadService, download failed " + gameId
                            + " " + exsception.getMessage());
                    GameDownloadInfo downloadInfo = downloadInfoProvider.getGameDownloadInfo(gameId);
                    if (downloadInfo != null) {
                        GameState gameState = downloadInfo.getState();
                        if (GameState.isUpdate(gameState)) {
                            if (gameState == GameState.CheckingUpdate) {
                                postToWorkerThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        failedList.add(gameId);
                                        processUpdateQueue();
                                    }
                                });
                            } else {
                                downloadInfo.setState(GameState.CheckingUpdate);
                                gamesStateSubject
                                        .onNext(GameLayer.StateChangedEvent.EVENT);
                            }
                        }
                    }
                }
            };
}
