/*
 * Checks for app and game updates and carries out the app update itself. App version checks go
 * through a lazily chosen UpdateDelegate. Game checks compare stored and configured engine
 * versions and per-game versions, then ask the game layer to update. update() either opens a Play
 * Store link or downloads an APK through the download manager; a listener feeds progress into a
 * BehaviorSubject, and the finished file is copied to private storage and handed to the system
 * installer. currentDownload, currentUpdateType and updateSubject are shared by update(), the
 * subscription hook and the listener: they are set together when an APK download is created,
 * cleared together when it finishes or fails, and the download starts only once the returned
 * stream is subscribed.
 */
package com.bralevo.middle.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.bralevo.game.GameLayer;
import com.bralevo.game.download.GameDownloadInfo;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.middle.model.config.GameVersionsConfig;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.update.cache.ImagesCacheManager;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class UpdateManagerImpl implements UpdateManager {
    /**
     * Settings key holding the build number seen on the previous check.
     */
    private static final String CURRENT_APP_BUILD_NUMBER = "currentBuildNumber";
    /**
     * Suffix appended to an engine type to build its settings key for the stored resources
     * version.
     */
    private static final String GAME_ENGINE_RESOURCES_VERSION = "_gameEngineResourcesVersion";
    private static final String DESTINATION_PATH_PREFIX = "Android/data/";
    private static final String DESTINATION_PATH_SUFFIX = "/files/";
    /**
     * Update URLs starting with either prefix open the Play Store instead of downloading an APK.
     */
    private static final String PLAY_STORE_URL_PREXIX_HTTP = "http://play.google.com/";
    private static final String PLAY_STORE_URL_PREXIX_HTTPS = "https://play.google.com/";

    private final Context context;
    private final MiddleLayer middleLayer;
    private final ImagesCacheManager imagesCacheManager;
    /**
     * Download in progress; listener callbacks ignore items whose id differs from it.
     */
    private DownloadItem currentDownload;
    private int currentUpdateType;
    /**
     * Non-null from the creation of an APK download until it finishes or fails; update() and
     * isUpdateActive rely on that.
     */
    private BehaviorSubject<UpdateEvent> updateSubject;
    /**
     * Chosen once on first use and then reused.
     */
    private UpdateDelegate mUpdateDelegate;

    /**
     * Same mapping as the delegate's: no-connection and empty-list lookup errors complete instead
     * of failing the version check.
     */
    private final Func1<Throwable, Completable> onErrorResumeNext = new Func1<Throwable, Completable>() {
        @Override
        public Completable call(Throwable throwable) {
            if (throwable instanceof GetUrls.GetUrlsException)
                switch (((GetUrls.GetUrlsException) throwable).getError()) {
                    case IMS_LIST_IS_EMPTY:
                    case NO_CONNECTION:
                        return Completable.complete();
                }
            return Completable.error(throwable);
        }
    };

    private final DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
        @Override
        public void onProgress(DownloadItem downloadItem, long loaded, long total) {
            if (currentDownload != null
                    && currentDownload.getId().equals(downloadItem.getId())) {
                // Example: 512 of 2048 bytes gives 0.25 * 100 = 25.
                final int progress = (int) Math.round(loaded / (double) total * 100);
                notifyNext(UpdateEvent.downloadProgressEvent(progress));
            }
        }

        @Override
        public void stateChanged(DownloadItem downloadItem) {
            if (currentDownload != null
                    && currentDownload.getId().equals(downloadItem.getId())) {
                switch (downloadItem.getState()) {
                    case Downloading:
                        updateSubject.onNext(UpdateEvent.downloadBeginEvent());
                        break;
                    case Downloaded:
                        if (downloadItem.getDownloadedFilesCount() > 0) {
                            notifyNext(UpdateEvent.downloadEndEvent(currentUpdateType));
                            // Kept in a local because handleUpdateDownloaded ends in
                            // clearDownload, which sets the field to null before completion is
                            // sent.
                            final BehaviorSubject<UpdateEvent> subject = updateSubject;
                            // Installs only when something is subscribed. Otherwise the item and
                            // subject stay in place, and a later update() subscription sees the
                            // Downloaded state and installs then.
                            if (updateSubject.hasObservers()) {
                                handleUpdateDownloaded(downloadItem);
                            }
                            subject.onCompleted();
                        } else
                            notifyError(new IOException());
                        break;
                }
            }
        }

        @Override
        public void onFailed(DownloadItem downloadItem, Exception e) {
            if (currentDownload != null
                    && currentDownload.getId().equals(downloadItem.getId())) {
                // The error is sent before finishDownload clears the subject, since notifyError
                // does nothing once the subject is null.
                notifyError(e);
                finishDownload();
            }
        }
    };

    public UpdateManagerImpl(@NonNull Context context,
                             @NonNull MiddleLayer middleLayer,
                             @NonNull Lobby lobby) {
        this.context = context;
        this.middleLayer = middleLayer;
        this.imagesCacheManager = new ImagesCacheManager(middleLayer.getSettings(), middleLayer.getUrls(), lobby);
    }

    private void handleUpdateDownloaded(DownloadItem downloadItem) {
        if (downloadItem.getDownloadedFilesCount() > 0) {
            // Only the first downloaded file is installed, after being copied to private app
            // storage.
            installApk(copyFileToInternalMemory(downloadItem.getFiles().get(0)));
        }
        finishDownload();
    }

    private File copyFileToInternalMemory(final File file) {
        // Removes any earlier private copy with the same name before writing the new one.
        context.deleteFile(file.getName());
        try {
            InputStream is = new FileInputStream(file);
            OutputStream os = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            byte[] buff = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns no more data.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
            os.flush();
            is.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        final File result = new File(context.getFilesDir(), file.getName());
        // Made readable by all so the system installer can open it through the file URI used
        // before API 24.
        result.setReadable(true, false);
        return result;
    }

    @Override
    public Completable checkUpdates() {
        // Game versions are checked first. The app version check runs only after that completes,
        // and an error there skips it.
        return checkGamesVersions().andThen(checkVersion());
    }

    @Override
    public Completable checkAppVersion() {
        return checkVersion();
    }

    private Completable checkVersion() {
        // Google Play builds use the delegate's own Play Store check and its error handling.
        boolean isGooglePlay = context.getResources().getBoolean(com.bralevo.middle.R.bool.is_google_play_build);

        return isGooglePlay ? getDelegate().checkGooglePlayVersion() :
            getDelegate().isLatestVersion().flatMap(new Func1<Boolean, Single<?>>(){
                @Override
                public Single<?> call(Boolean isLatestVersion) {
                    // An out-of-date result becomes ForceUpdateAvailableException or
                    // OptionalUpdateAvailableException, depending on the delegate's update type.
                    if (isLatestVersion)
                        return Single.just(null);
                    else
                        return updateException();
                }
            })
            .toCompletable()
            .onErrorResumeNext(onErrorResumeNext);
    }

    private Completable checkGamesVersions() {
        // Reading the build number also stores the new one, and the game checks run whichever way
        // the comparison goes.
        return checkAppWasUpdated()
                .doOnSuccess(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean appWasUpdated) {
                        //games are checked even if app versions are the same
                        checkGamesWereUpdated();
                        checkGamesWithUniqueGameVersion();
                    }
                })
                .toCompletable();
    }

    /**
     * Checks games last update versions and update
     * their states and version if they are changed
     */
    private void checkGamesWereUpdated() {
        final Settings settings = middleLayer.getSettings();
        final Repository repository = middleLayer.getRepository();
        GameLayer gameLayer = middleLayer.getGameLayer();
        for (GameVersionsConfig.GameEngineVersion gameEnginesVersion : repository.getGameVersionsConfig().gameEngineVersions) {
            // Example: engine type 2 gives the key "2_gameEngineResourcesVersion".
            String key = gameEnginesVersion.engineType + GAME_ENGINE_RESOURCES_VERSION;
            String currentVersion = settings.getCustomString(key);

            // A missing stored version counts as no change, so an engine seen for the first time
            // is neither updated nor recorded by this test.
            boolean needUpdate = currentVersion != null && !currentVersion.equalsIgnoreCase(gameEnginesVersion.version);
            //engine type 2 also needs an update when translations for the current language are missing
            needUpdate = needUpdate || gameEnginesVersion.engineType == GameEngine.NGM_GAME_TYPE && !gameLayer.hasTranslation(Utils.getLanguage(context, repository)).toBlocking().value();

            if (needUpdate) {
                gameLayer.updateGames(gameEnginesVersion.engineType);
                // The new version is stored after updateGames is called, so the same engine is not
                // updated again on the next check.
                settings.setCustomValue(key, gameEnginesVersion.version);
            }
        }
    }

    /**
     * Updates games with unique version
     */
    private void checkGamesWithUniqueGameVersion() {
        final Repository repository = middleLayer.getRepository();
        final GameLayer gameLayer = middleLayer.getGameLayer();
        final GameVersionsConfig.GamesUniqueVersion [] uniqueGameVersions = repository.getGameVersionsConfig().gamesUniqueVersions;

        if(uniqueGameVersions != null) {
            final Map<Integer, List<GameInfo>> uniqueVersionGames = new HashMap<>(); //engineType - gamesInfo list
            for (GameVersionsConfig.GamesUniqueVersion uvc : uniqueGameVersions) {
                // Entries without a version or a game code list are skipped.
                if(uvc != null && uvc.getVersion() != null && uvc.getGameCodes() != null) {
                    for (String id : uvc.getGameCodes()) {
                        GameInfo gameInfo = middleLayer.getLobbyRepository().getLobbyGame(id);
                        if (!TextUtils.isEmpty(id) && gameInfo != null) {
                            GameDownloadInfo gdi = GameDownloadInfoProvider.get().getGameDownloadInfo(gameInfo.getId());
                            // Games with no download info are skipped, so only downloaded games
                            // whose stored version differs from the configured one are collected.
                            if (gdi != null && !uvc.getVersion().equals(gdi.getGameVersion())) {
                                // Groups games by engine type so that each type gets a single
                                // updateGames call below.
                                if (uniqueVersionGames.get(gameInfo.getEngineType()) == null) {
                                    uniqueVersionGames.put(gameInfo.getEngineType(), new ArrayList<GameInfo>());
                                }
                                uniqueVersionGames.get(gameInfo.getEngineType()).add(gameInfo);
                            }
                        }
                    }
                }
            }

            for (Map.Entry<Integer, List<GameInfo>> engineTypeGames : uniqueVersionGames.entrySet()) {
                gameLayer.updateGames(engineTypeGames.getKey(), engineTypeGames.getValue());
            }
        }
    }

    @Override
    public Observable<UpdateEvent> update() {
        // A live subject means an APK update already exists, so the same stream is returned
        // instead of starting another.
        return updateSubject != null ? wrappedUpdateSubject() :
                getDelegate().isLatestVersion()
                        .flatMap(new Func1<Boolean, Single<Integer>>() {
                            @Override
                            public Single<Integer> call(Boolean isLatestVersion) {
                                if (isLatestVersion)
                                    return Single.error(new NoUpdateAvailableException());
                                else
                                    return getDelegate().updateType();
                            }
                        })
                        .flatMapObservable(new Func1<Integer, Observable<UpdateEvent>>() {
                            @Override
                            public Observable<UpdateEvent> call(Integer updateType) {
                                return createUpdateObservable(updateType);
                            }
                        });
    }

    @Override
    public Completable checkImagesCache() {
        return imagesCacheManager.clearCacheIfNeeded();
    }

    @Override
    public boolean isUpdateActive() {
        return updateSubject != null;
    }

    private Single<Void> updateException() {
        return getDelegate().updateType().flatMap(new Func1<Integer, Single<Void>>() {
            @Override
            public Single<Void> call(Integer updateType) {
                return Single.error(updateType == UPDATE_TYPE_FORCE ? new ForceUpdateAvailableException() : new OptionalUpdateAvailableException());
            }
        });
    }

    private Observable<UpdateEvent> createUpdateObservable(final int updateType) {
        return getDelegate().getUpdateUrl(updateType)
                .toObservable()
                .switchMap(new Func1<String, Observable<UpdateEvent>>() {
                    @Override
                    public Observable<UpdateEvent> call(String updateUrl) {
                        if (updateUrl.startsWith(PLAY_STORE_URL_PREXIX_HTTP)
                                || updateUrl.startsWith(PLAY_STORE_URL_PREXIX_HTTPS)) {
                            return playStoreUpdateObservable(updateUrl);
                        } else {
                            return apkDownloadUpdateObservable(updateType, updateUrl);
                        }
                    }
                });
    }

    private Observable<UpdateEvent> playStoreUpdateObservable(@NonNull final String updateUrl) {
        // The store is opened once per subscription, and a single empty event follows before
        // completion.
        return Observable.fromCallable(new Callable<UpdateEvent>() {
            @Override
            public UpdateEvent call() throws Exception {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // Needed to start an activity from a context that may not be an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(updateUrl));
                context.startActivity(intent);
                return UpdateEvent.emptyEvent();
            }
        });
    }

    private Observable<UpdateEvent> apkDownloadUpdateObservable(int updateType, @NonNull String updateUrl) {
        final String apkName = Uri.parse(updateUrl).getLastPathSegment();
        // Example: last path segment "app.apk" and package "com.example" give
        // Android/data/com.example/files/app.apk under the app's files directory.
        final String downloadPath = DESTINATION_PATH_PREFIX + context.getPackageName() + DESTINATION_PATH_SUFFIX + apkName;
        final File downloadDestination = new File(context.getFilesDir(), downloadPath);
        currentUpdateType = updateType;
        currentDownload = DownloadItemProvider.get().forSimpleUrl(updateUrl, downloadDestination);
        // Registers the listener and creates the subject, but nothing is downloaded until the
        // returned stream is subscribed.
        DownloadManager.Companion.get().addListener(downloadServiceListener);

        updateSubject = BehaviorSubject.create();

        return wrappedUpdateSubject();
    }

    @NonNull
    private Observable<UpdateEvent> wrappedUpdateSubject() {
        return updateSubject
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (currentDownload != null) {
                            switch (currentDownload.getState()) {
                                case Non:
                                case Canceled:
                                case Failed:
                                case Paused:
                                    DownloadManager.Companion.get().download(currentDownload);
                                    break;
                                case Downloaded:
                                    handleUpdateDownloaded(currentDownload);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                })
                .onBackpressureLatest()
                .distinct();
    }

    /**
     * Install apk using intent to default system application
     */
    private void installApk(@NonNull File apkFile) {
        final Intent promptInstall;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //From API 24 the apk is shared through a content URI
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), apkFile);
            context.grantUriPermission(context.getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            promptInstall = new Intent(Intent.ACTION_VIEW);
            promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
            promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(promptInstall);
        } else {
            promptInstall = new Intent(Intent.ACTION_VIEW);
            try {
                promptInstall.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Uses the application context; the world-readable flag set during the copy lets
                // the installer read the file URI.
                context.getApplicationContext().startActivity(promptInstall);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e("FAILED TO COPY APK FILE AS WORLD READABLE");
            }
        }
    }

    private void clearDownload() {
        // Requires currentDownload to be non-null, since its id is read first.
        DownloadItemProvider.get().cleanUp(currentDownload.getId());
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
        currentDownload = null;
        // Clearing both fields makes isUpdateActive false and lets the next update() begin a fresh
        // check.
        updateSubject = null;
    }

    private void finishDownload() {
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
        clearDownload();
    }

    private void notifyNext(@NonNull final UpdateEvent updateEvent) {
        // The subject is null when no APK download is active, so events sent then are dropped.
        if (updateSubject != null)
            updateSubject.onNext(updateEvent);
    }

    private void notifyCompleted() {
        if (updateSubject != null)
            updateSubject.onCompleted();
    }

    private void notifyError(@Nullable Throwable error) {
        if (updateSubject != null)
            updateSubject.onError(error);
    }

    @Override
    public Single<Boolean> checkAppWasUpdated() {
        return middleLayer.getSettings().getAboutInfo().map(new Func1<AboutInfo, Boolean>() {
            @Override
            public Boolean call(AboutInfo aboutInfo) {
                // Example: stored 120 and actual 121 return true and store 121, so the next call
                // returns false.
                final int currentBuildNumber = middleLayer.getSettings().getCustomInt(CURRENT_APP_BUILD_NUMBER);
                final int actualBuildNumber = aboutInfo.getBuildNumber();
                middleLayer.getSettings().setCustomInt(CURRENT_APP_BUILD_NUMBER, actualBuildNumber);
                return currentBuildNumber != actualBuildNumber;
            }
        });
    }

    private UpdateDelegate getDelegate() {

        // Picked from the feature config on the first call; later config changes do not swap the
        // delegate.
        if(mUpdateDelegate == null){
            if(middleLayer.getRepository().getFeatureConfig().isExternalConfigEnabled()){
                mUpdateDelegate = new ExternalJsonUpdateDelegate(middleLayer, context);
            } else {
                mUpdateDelegate = new UrlTemplatesUpdateDelegate(middleLayer, context);
            }
        }
        return mUpdateDelegate;
    }
}
