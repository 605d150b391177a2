/*
 * Coordinates game package downloads. At most five games download at once and further requests
 * wait in a queue. Callbacks from the download service update each game's download-info state, and
 * zip packages are installed once their download finishes. Both deques are only read or changed
 * inside tasks posted to one lazily started worker thread, so those tasks run one after another.
 * Results go out through shared subjects: state changes, per-game progress, errors and finished
 * lobby games. Update requests from GameUpdateHelper go through the same queueing as normal
 * downloads.
 */
package com.bralevo.game.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;

import com.google.gson.JsonParseException;
import com.bralevo.game.GameLayer;
import com.bralevo.game.GameWrapper;
import com.bralevo.game.GameWrapperFactory;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.dynamicload.AssetsModel;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.utils.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GameDownloadHelper implements GameUpdateHelper.Delegate {

    /**
     * Upper bound on the size of activeDownloadDeque; startDownload evicts a game when this is
     * reached, and queueDownload falls back to the queue.
     */
    private static final int MAX_GAME_DOWNLOAD_PARALLEL_COUNT = 5;

    private final Context context;
    private final OkHttpClient okHttpClient;
    private final GamesRepository gamesRepository;
    private final DownloadManager downloadManager;
    private final GamePackageManager gamePackageManager;
    /**
     * Games waiting for a free slot. startQueuedDownload takes the last element, queueDownload
     * appends to the end, and a game evicted by startDownload goes to the front, so evicted games
     * are resumed after newly queued ones.
     */
    private final Deque<String> queuedDownloadDeque;
    /**
     * Ids of games currently downloading. startDownload adds at the head, so the tail (peekLast)
     * is the game evicted when all five slots are taken.
     */
    private final Deque<String> activeDownloadDeque;
    /**
     * Unfiltered progress for every game; callers get a per-game, throttled view through
     * getGameDownloadProgressObservable.
     */
    private final PublishSubject<GameLayer.ProgressEvent> gamesProgressSubject = PublishSubject.create();
    private final PublishSubject<GameLayer.StateChangedEvent> gamesStateSubject;
    private final PublishSubject<LobbyGameInfo> gameDownloadedSubject;
    private final PublishSubject<Throwable> gamesErrorSubject;
    /**
     * Started on first use by postToWorkerThread, not in the constructor.
     */
    private final WorkerThread workerThread;

    // Single background thread on which the download deques are managed
    private static class WorkerThread extends HandlerThread {
        /**
         * Stays null until prepare runs; post throws before that.
         */
        private Handler handler;

        WorkerThread() {
            super("GameDownloadHelper.WorkerThread");
        }

        /**
         * HandlerThread.getLooper blocks until the thread's looper exists, so this must run after
         * start().
         */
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

    /**
     * Registered with the download manager in the constructor. Each callback maps the download
     * item back to a game id and looks up its download info.
     */
    private final DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
        // When no download info exists for a game id, progress and state callbacks do nothing;
        // onFailed still updates the deques and emits the error.
        private final GameDownloadInfoProvider downloadInfoProvider = GameDownloadInfoProvider.get();


        @Override
        public void onProgress(DownloadItem downloadItem, long totalWritten, long totalExpectedToWrite) {
            String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);
            GameDownloadInfo gameDownloadInfo = downloadInfoProvider.getGameDownloadInfo(gameId);
            if (gameDownloadInfo != null) {
                GameInfo game = gamesRepository.getGame(gameId);
                if (game != null) {
                    GameLayer.ProgressEvent progressEvent;
                    // While an update check runs, written bytes are reported as 0. For example,
                    // 500 of 1000 bytes gives 0/1000 here and 500/1000 otherwise.
                    if (gameDownloadInfo.getState() == GameState.CheckingUpdate) {
                        progressEvent = new GameLayer.ProgressEvent(gameId, 0L, totalExpectedToWrite);
                    } else {
                        progressEvent = new GameLayer.ProgressEvent(gameId, totalWritten, totalExpectedToWrite);
                    }
                    gamesProgressSubject.onNext(progressEvent);

                    // Keeps the percentage computed by the event so it can be read later without
                    // listening to the subject.
                    gameDownloadInfo.setProgress(progressEvent.percentageProgress);
                }
            }
        }

        @Override
        public void stateChanged(DownloadItem downloadItem) {
            String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);

            GameDownloadInfo gameDownloadInfo = downloadInfoProvider.getGameDownloadInfo(gameId);
            if (gameDownloadInfo != null) {
                GameState gameState = gameDownloadInfo.getState();
                DownloadItem.State downloadState = downloadItem.getState();

                // Check if all required files are downloaded
                if (downloadState == DownloadItem.State.Failed) {

                    // A failed item still counts as downloaded when every failed file is optional.
                    // Otherwise its partial data is cleaned up before the failure is reported.
                    if (isAllRequiredFilesDownloaded(downloadItem)) {
                        downloadState = DownloadItem.State.Downloaded;
                    } else {
                        // Discard what was downloaded for this item
                        downloadManager.cleanUp(downloadItem);
                    }
                }

                // Failures go only through onFailed, which frees the active slot and reports the
                // error, so the normal state mapping is skipped.
                if (downloadState == DownloadItem.State.Failed) {
                    onFailed(downloadItem, downloadItem.getException());
                    return;
                }

                // The new state depends on both the previous game state and the download state.
                // updateDownloadDeques frees a slot only for Downloaded, Failed or Non.
                GameState newGameState = GameState.mapFromDownloadState(gameState, downloadState);
                updateDownloadDeques(newGameState, gameId);

                // During an update the game state is not written here, and a finished download
                // starts no install; only the item's download info is cleaned up.
                boolean isUpdate = GameState.isUpdate(gameState);
                if (downloadState == DownloadItem.State.Downloaded) {
                    cleanUpDownloadInfo(downloadItem.getId());
                    if (!isUpdate) {
                        // Zip-based games first become Installing and reach Installed only when
                        // installModule succeeds. Other games become Installed at once and are
                        // announced as downloaded.
                        if (gameDownloadInfo.zipSupport()) {
                            newGameState = GameState.Installing;
                            installModule(gameDownloadInfo, downloadItem);
                        } else {
                            newGameState = GameState.Installed;
                            gameDownloadedSubject.onNext(gamesRepository.getLobbyGame(gameId));
                        }
                    }
                }

                // The event carries no data, so listeners must re-read the download infos to see
                // what changed.
                if (!isUpdate) {
                    gameDownloadInfo.setState(newGameState);
                    gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
                }
            }
        }

        // The slot is always freed, and the error is always published even without download info.
        // The state is reset to Non only outside the update flow.
        @Override
        public void onFailed(DownloadItem downloadItem, Exception exception) {
            String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);
            GameDownloadInfo gameDownloadInfo = downloadInfoProvider.getGameDownloadInfo(gameId);
            updateDownloadDeques(GameState.Failed, gameId);
            if (gameDownloadInfo != null) {
                GameState gameState = gameDownloadInfo.getState();
                if (!GameState.isUpdate(gameState)) {
                    gameDownloadInfo.setState(GameState.Non);
                    gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
                }
            }
            gamesErrorSubject.onNext(exception);
        }
    };

    /**
     * Registers the listener right away, so download callbacks can arrive before any download is
     * started through this helper.
     */
    public GameDownloadHelper(Context context,
                              GamesRepository gamesRepository,
                              DownloadManager downloadManager,
                              GamePackageManager gamePackageManager,
                              PublishSubject<GameLayer.StateChangedEvent> gamesStateSubject,
                              PublishSubject<Throwable> gamesErrorSubject,
                              PublishSubject<LobbyGameInfo> gameDownloadedSubject,
                              OkHttpClient okHttpClient) {
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.gamesRepository = gamesRepository;
        this.gamesStateSubject = gamesStateSubject;
        this.gamesErrorSubject = gamesErrorSubject;
        this.downloadManager = downloadManager;
        this.gamePackageManager = gamePackageManager;
        this.gameDownloadedSubject = gameDownloadedSubject;

        this.workerThread = new WorkerThread();
        this.queuedDownloadDeque = new LinkedList<>();
        // The capacity is only an initial size hint; ArrayDeque still grows, and the limit is
        // enforced by the checks in startDownload.
        this.activeDownloadDeque = new ArrayDeque<>(MAX_GAME_DOWNLOAD_PARALLEL_COUNT);

        downloadManager.addListener(downloadServiceListener);
    }

    /**
     * For unknown or non-NGM games only a fully Downloaded item counts. For NGM games a partly
     * failed item passes if none of the failed file names appears in the game's assets model.
     * Example: with failed file a.png, a model listing a.png gives false, and one listing only
     * b.png gives true. If the model cannot be loaded or parsed, the result is false.
     */
    private boolean isAllRequiredFilesDownloaded(DownloadItem downloadItem) {
        String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);
        DownloadItem.State downloadState = downloadItem.getState();

        GameInfo gameInfo = gamesRepository.getGame(gameId);

        if (gameInfo == null || gameInfo.getEngineType() != GameEngine.NGM_GAME_TYPE) {
            return (downloadState == DownloadItem.State.Downloaded);
        }

        if (downloadState == DownloadItem.State.Downloaded) return true;

        List<File> failedFiles = downloadItem.getFailedFiles();

        AssetsModel assetsModel;
        try {
            assetsModel = NCGamePlatform.get().loadAssetsModel(gameId);
        } catch (FileNotFoundException | JsonParseException e) {
            return false;
        }

        // A failed file listed in the assets model is a required one
        for (File file : failedFiles) {
            // A null model marks no file as required, so the method then returns true.
            if (assetsModel != null && assetsModel.hasFile(file.getName())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Resets the saved state of every known game and its dependencies. Transient download states
     * are dropped, and update-related states go back to CheckingUpdate.
     */
    public void onStart() {
        for (GameInfo gameInfo : gamesRepository.getGames()) {
            GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
            GameDownloadInfo gameDownloadInfo = gameWrapper.createDownloadInfo(gameInfo);
            resetState(gameDownloadInfo);
        }
    }

    /**
     * Gives the game priority. If it is not active and all slots are full, the tail game is paused
     * and put back at the front of the queue. The pause is itself a posted task, so it runs after
     * this one, and the deque holds six ids until then. The game size is fetched in parallel and
     * stored in preferences; a failure there is only printed.
     */
    public void startDownload(final GameInfo gameInfo) {
        getGameSize(gameInfo).subscribe(gameSize -> AppPreferences.instance(context).putGameSize(gameInfo.getId(), gameSize), t -> t.printStackTrace());
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                // if game is already in active deque - do nothing
                // if not in active deque
                //      if active deque has free spaces, add new game to active deque, remove it from queued deque and start downloading it
                //      if active deque is full, pause the last game in active deque, add it to queued deque, add new game to active deque and start downloading it
                if (!activeDownloadDeque.contains(gameInfo.getId())) {
                    if (activeDownloadDeque.size() == MAX_GAME_DOWNLOAD_PARALLEL_COUNT) {
                        pauseDownload(gamesRepository.getGame(activeDownloadDeque.peekLast()), true);
                    }

                    // Takes the game out of the queue so startQueuedDownload cannot start it a
                    // second time.
                    queuedDownloadDeque.remove(gameInfo.getId());
                    activeDownloadDeque.offerFirst(gameInfo.getId());

                    List<DownloadItem> downloadItems = createDownloadItems(gameInfo);
                    for (DownloadItem downloadItem : downloadItems) {
                        downloadManager.download(downloadItem);
                    }
                }
            }
        });
    }

    /**
     * Unlike startDownload, this never evicts anything: the game starts only if a slot is free and
     * otherwise waits at the end of the queue. Ids already active or queued are ignored.
     */
    public void queueDownload(final GameInfo gameInfo) {
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                String gameId = gameInfo.getId();

                // if game is already in active or queued deques - do nothing
                // if not in active or queued deques
                //      if active deque has free spaces, add new game to active deque and start downloading it
                //      if active deque is full, add new game to queued deque
                if (!activeDownloadDeque.contains(gameId) && !queuedDownloadDeque.contains(gameId)) {
                    if (activeDownloadDeque.size() < MAX_GAME_DOWNLOAD_PARALLEL_COUNT) {
                        activeDownloadDeque.offerLast(gameId);
                        List<DownloadItem> downloadItems = createDownloadItems(gameInfo);
                        for (DownloadItem downloadItem : downloadItems) {
                            downloadManager.download(downloadItem);
                        }
                    } else {
                        queuedDownloadDeque.offerLast(gameId);
                    }
                }
            }
        });
    }

    /**
     * With shouldBeAddedToQueue true, the game goes to the front of the queue and no other game is
     * started, which is how startDownload evicts. With false, the freed slot goes to the next
     * queued game.
     */
    public void pauseDownload(final GameInfo gameInfo, final boolean shouldBeAddedToQueue) {
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                // remove game from active deque
                // if shouldBeAddedToQueue == true, add game to the beginning of queued deque
                // pause all downloads related to this game
                // if shouldBeAddedToQueue == false, start queued download if available

                activeDownloadDeque.remove(gameInfo.getId());

                if (shouldBeAddedToQueue) {
                    queuedDownloadDeque.offerFirst(gameInfo.getId());
                }

                List<DownloadItem> downloadItems = createDownloadItems(gameInfo);
                for (DownloadItem downloadItem : downloadItems) {
                    downloadManager.pauseDownload(downloadItem);
                }

                if (!shouldBeAddedToQueue) {
                    startQueuedDownload();
                }
            }
        });
    }

    /**
     * The state becomes Non at once on the caller's thread, while the queue change and the
     * cancellation run later on the worker thread. The active deque is not changed here.
     */
    public void cancelDownload(final GameInfo gameInfo) {
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        GameDownloadInfo gameDownloadInfo = gameWrapper.createDownloadInfo(gameInfo);
        gameDownloadInfo.setState(GameState.Non);

        postToWorkerThread(new Runnable() {
            @Override
            public void run() {

                // remove game from queued deque
                // cancel all downloads related to this game

                queuedDownloadDeque.remove(gameInfo.getId());

                List<DownloadItem> downloadItems = createDownloadItems(gameInfo);
                for (DownloadItem downloadItem : downloadItems) {
                    downloadManager.cancelDownload(downloadItem);
                }
            }
        });

    }

    /**
     * Broadcasts Deleting, removes the game directory on the io scheduler, then tells the package
     * manager the game is uninstalled. Success and error run the same cleanup and callback, so the
     * state returns to Non either way. completableAction may be null, as installModule passes.
     */
    public void deleteGame(GameInfo gameInfo, GameUpdateHelper.CompletableAction completableAction) {
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        final File gameDir = gameWrapper.getDownloadedGameDirectory(gameInfo);
        final GameDownloadInfo gameDownloadInfo = gameWrapper.createDownloadInfo(gameInfo);
        gameDownloadInfo.setState(GameState.Deleting);
        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);

        removeDirectoryCompletable(gameDir)
                .andThen(gamePackageManager.onGameUninstalled(gameInfo.getId()))
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        cleanUpAfterDeleting(gameInfo, gameDownloadInfo);
                        if (completableAction != null) {
                            completableAction.onCompleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        cleanUpAfterDeleting(gameInfo, gameDownloadInfo);
                        if (completableAction != null) {
                            completableAction.onCompleted();
                        }
                    }
                });
    }

    // GameUpdateHelper.Delegate

    @Override
    public void queueGameUpdate(GameInfo gameInfo) {
        // An update waits for a free slot like any queued download.
        queueDownload(gameInfo);
    }

    @Override
    public void downloadGameUpdate(@NonNull GameInfo gameInfo) {
        // An update download takes priority and may evict the tail active game.
        startDownload(gameInfo);
    }

    @Override
    public void installGameUpdate(@NonNull GameDownloadInfo gameDownloadInfo, @NonNull DownloadItem downloadItem) {
        // Uses the same install path as new downloads, so success also marks the game Installed
        // and announces it.
        installModule(gameDownloadInfo, downloadItem);
    }

    /**
     * Throttling comes before the per-game filter. In each 16 ms window only the first event of
     * any game passes, so this game's events can be dropped while other games report progress.
     * Results are delivered on the main thread.
     */
    public Observable<GameLayer.ProgressEvent> getGameDownloadProgressObservable(GameInfo gameInfo) {
        return gamesProgressSubject.subscribeOn(Schedulers.computation())
                .throttleFirst(16, TimeUnit.MILLISECONDS)
                .filter(gameProgressEventFilter(gameInfo))
                .distinctUntilChanged()
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A positive cached total is returned at once. Otherwise the size of every download file is
     * summed on the io scheduler, cached and delivered on the main thread. A cached total of 0
     * counts as unknown, so it is computed again on every call.
     */
    public Single<Long> getGameSize(final GameInfo gameInfo) {
        final GameDownloadInfo downloadInfo = GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(gameInfo);
        long total = downloadInfo.getTotalSize();
        if (total > 0) {
            return Single.just(total);
        }

        return Single.defer(new Callable<Single<Long>>() {
            @Override
            public Single<Long> call() throws Exception {
                long totalSize = 0;
                for (Map.Entry<String, File> entry : downloadInfo.getDownloadFiles().entrySet()) {
                    DownloadItem.DownloadFile file = new DownloadItem.DownloadFile(entry.getKey(), entry.getValue(), okHttpClient);
                    totalSize += file.getSize();
                }
                downloadInfo.setTotalSize(totalSize);
                return Single.just(totalSize);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // ===========================================================
    // Helpers
    // ===========================================================

    private List<DownloadItem> createDownloadItems(GameInfo gameInfo) {
        GameWrapper gameWrapper = GameWrapperFactory.getGameWrapper(gameInfo);
        return DownloadItemProvider.get().forGame(gameInfo, gameWrapper);
    }

    /**
     * Paused and any state not named below, such as Installing or Deleting, go to Non. Update
     * phases go to CheckingUpdate, while Installed and CheckingUpdate are kept. Dependencies are
     * reset the same way through recursion.
     */
    private void resetState(GameDownloadInfo gameDownloadInfo) {
        GameState gameState = gameDownloadInfo.getState();
        switch (gameState) {
            case Paused:
                gameDownloadInfo.setState(GameState.Non);
                break;
            case WaitingForUpdate:
            case Updating:
            case InstallingUpdate:
                gameDownloadInfo.setState(GameState.CheckingUpdate);
                break;
            case Installed:
            case CheckingUpdate:
                break;
            default:
                gameDownloadInfo.setState(GameState.Non);
                break;
        }

        List<GameDownloadInfo> dependencies = gameDownloadInfo.getDependencies();
        for (GameDownloadInfo info : dependencies) {
            resetState(info);
        }
    }

    /**
     * Drops the provider's download records for the game, so a later download builds them again.
     */
    private void cleanUpAfterDeleting(GameInfo gameInfo, GameDownloadInfo gameDownloadInfo) {
        DownloadItemProvider.get().cleanUp(gameInfo);
        gameDownloadInfo.setState(GameState.Non);

        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
    }

    private void cleanUpDownloadInfo(String downloadItemId) {
        DownloadItemProvider.get().cleanUp(downloadItemId);
    }

    /**
     * Does not remove the game from the queue itself; startDownload does that. Posting makes it
     * run after the current worker task has finished changing the deques.
     */
    private void startQueuedDownload() {
        postToWorkerThread(new Runnable() {
            @Override
            public void run() {
                // When getGame returns null for the last queued id, nothing is started.
                GameInfo game = gamesRepository.getGame(queuedDownloadDeque.peekLast());
                if (game != null) {
                    startDownload(game);
                }
            }
        });
    }

    /**
     * Only Downloaded, Failed and Non free an active slot and pull in the next queued game; every
     * other state leaves the deques unchanged.
     */
    private void updateDownloadDeques(GameState state, String gameId) {
        switch (state) {
            case Downloaded:
            case Failed:
            case Non:
                postToWorkerThread(new Runnable() {
                    @Override
                    public void run() {
                        activeDownloadDeque.remove(gameId);
                        startQueuedDownload();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Installs the downloaded zip files. On success it records the game version, the Installed
     * state and the install time, then broadcasts the change and announces the game. On failure it
     * resets the state to Non, publishes the error and deletes the game's files through
     * deleteGame.
     */
    private void installModule(final GameDownloadInfo gameDownloadInfo, final DownloadItem downloadItem) {
        List<File> zipFiles = downloadItem.getFiles();
        final String gameId = DownloadItemProvider.gameIdForDownloadItem(downloadItem);

        gamePackageManager.installPackages(gameId, zipFiles)
                .subscribe(new Action0() {
                    @Override
                    public void call() {
                        // The version is looked up by the download item's id together with the
                        // engine of the download info.
                        gameDownloadInfo.setGameVersion(NCGamePlatform.get().getLobby().getGameVersionById(downloadItem.getId(), gameDownloadInfo.getEngine()));
                        gameDownloadInfo.setState(GameState.Installed);
                        gameDownloadInfo.setInstallationDate(System.currentTimeMillis());

                        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);

                        gameDownloadedSubject.onNext(gamesRepository.getLobbyGame(gameId));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        gameDownloadInfo.setState(GameState.Non);
                        gamesStateSubject.onNext(GameLayer.StateChangedEvent.EVENT);
                        gamesErrorSubject.onNext(t);

                        GameInfo game = gamesRepository.getGame(gameId);
                        if (game != null) {
                            deleteGame(game, null);
                        }

                    }
                });
    }

    /**
     * Runs the removal on the io scheduler, so deleteGame does not block its caller.
     */
    private Completable removeDirectoryCompletable(final File file) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                AndroidUtils.removeDirectory(file);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Func1<GameLayer.ProgressEvent, Boolean> gameProgressEventFilter(GameInfo gameInfo) {
        return new Func1<GameLayer.ProgressEvent, Boolean>() {
            @Override
            public Boolean call(GameLayer.ProgressEvent progressEvent) {
                // Game ids are compared without regard to case.
                return progressEvent.gameId.equalsIgnoreCase(gameInfo.getId());
            }
        };
    }

    /**
     * Starts the thread and its handler on first use. Because prepare waits for the looper, the
     * task is always posted to a ready handler.
     */
    private void postToWorkerThread(Runnable task) {
        if (!workerThread.isAlive()) {
            workerThread.start();
            workerThread.prepare();
        }
        workerThread.post(task);
    }
}
