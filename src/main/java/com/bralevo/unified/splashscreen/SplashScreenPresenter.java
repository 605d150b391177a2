/*
 * Runs the splash screen: it checks permissions, plays the splash video and loads the initial
 * configs, then decides which screen opens next. Video playback and config loading run in
 * parallel. The flags splashVideoFinished and configsLoaded act as a meeting point, so whichever
 * of the two finishes second triggers success or error handling. The intent data handled in the
 * constructor sets gameId, pushBundle and installerConfig, and these later pick the destination.
 * onResume starts the work and onPause drops the permission and config subscriptions, so each
 * resume can start them again.
 */
package com.bralevo.unified.splashscreen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.configmanager.JsonAdapter;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.location.strategy.LocationNotEnabledException;
import com.bralevo.middle.maintenance.Maintenance;
import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.middle.model.config.InstallerMappings;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.permissions.PermissionManager;
import com.bralevo.middle.regulation.LobbyRegulationManager;
import com.bralevo.middle.update.UpdateManager;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.utils.AppPreferences;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SplashScreenPresenter implements SplashScreenContract.Presenter {

    private static final String LOG_TAG = SplashScreenPresenter.class.getSimpleName();

    /**
     * The same splash video has two names: a raw resource named SPLASH_VIDEO_FILE bundled in the
     * app, and a downloaded copy stored in the files directory as SPLASH_VIDEO_FILE_WITH_FORMAT.
     */
    private static final String SPLASH_VIDEO_FILE = "splash_video";
    private static final String SPLASH_VIDEO_FILE_WITH_FORMAT = "splash_video.mp4";
    private static final String RAW_TYPE = "raw";

    private final MiddleLayer middleLayer;
    private final SplashScreenContract.View view;
    private final SplashScreenContract.Navigator navigator;

    @Nullable
    private String gameId;
    private Bundle pushBundle;
    private Action0 afterSplashAction;
    private Subscription permissionSubscription;
    private Subscription configSubscription;
    private WeakReference<Context> contextWeakReference;
    private boolean checkMaintenancePage;
    /**
     * Template whose %s is replaced with the package name in the constructor, giving a URI that
     * the view can play straight from the raw resource.
     */
    private String localSplashVideoAssetPath = "android.resource://%s/" + RAW_TYPE + "/" + SPLASH_VIDEO_FILE;
    private InstallerConfig installerConfig;
    /**
     * Set once the video ends or is skipped. Together with configsLoaded it decides which callback
     * runs the initialization handling.
     */
    private boolean splashVideoFinished = false;
    private boolean configsLoaded = false;
    /**
     * Holds an error from config loading that arrived while the video was still playing.
     * splashVideoFinished later passes it to handleInitializationError.
     */
    private Throwable configLoadingThrowable;
    /**
     * Set when the user continues past an optional update. A later
     * OptionalUpdateAvailableException is then ignored instead of reopening the update screen.
     */
    private boolean isOptionalUpdateCancelled = false;

    /**
     * While the video is still playing, success is only recorded here and handled later by
     * splashVideoFinished. The video download is started after the configs load because its URL
     * comes from the regulation config.
     */
    private final Action0 onSuccessConfig = () -> {
        if (splashVideoFinished) {
            handleInitializationSuccess();
        }
        configsLoaded = true;
        loadSplashVideoFromNetworkIfNeed();
    };

    /**
     * Like the success path, the error is handled at once only if the video has already finished.
     * Otherwise it is stored and marked as a finished load.
     */
    private final Action1<Throwable> onErrorConfig = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            if (splashVideoFinished) {
                handleInitializationError(throwable);
            } else {
                configLoadingThrowable = throwable;
                configsLoaded = true;
            }
        }
    };


    /**
     * The context is held weakly, but it must still be alive during construction because its
     * package name is read right away.
     */
    public SplashScreenPresenter(Context context,
                                 MiddleLayer middleLayer,
                                 SplashScreenContract.View view,
                                 SplashScreenContract.Navigator navigator,
                                 boolean checkMaintenancePage,
                                 @Nullable String action,
                                 @Nullable Uri data,
                                 @Nullable Bundle bundle) {
        contextWeakReference = new WeakReference<>(context);
        this.middleLayer = middleLayer;
        this.view = view;
        this.navigator = navigator;
        localSplashVideoAssetPath = String.format(localSplashVideoAssetPath, contextWeakReference.get().getPackageName());
        this.checkMaintenancePage = checkMaintenancePage;
        // Runs last because processIntent needs middleLayer, which is assigned above.
        processIntent(action, data, bundle);
    }

    @Override
    public void onResume() {
        // There are three outcomes. With all permissions granted, video and config loading start.
        // If the permissions were denied earlier and no request is in progress, the denied screen
        // shows. Otherwise the denied permissions are requested and the answer picks between the
        // first two outcomes.
        view.showLoadingScreen(middleLayer.getSettings().isFirstLaunch());
        PermissionManager permissionManager = middleLayer.getPermissionManager();
        if (!permissionManager.hasDeniedPermissions()) {
            startPlaySplashVideo();
            loadInitialConfigs(checkMaintenancePage);
        } else if (permissionManager.werePermissionsRequested() && !permissionManager.isPermissionRequestActive()) {
            view.showPermissionsDenied(permissionManager.getDeniedPermissionGroupNameList());
        } else {
            permissionSubscription = permissionManager
                    .requestDeniedPermissions()
                    .subscribe(accessGranted -> {
                        if (accessGranted) {
                            startPlaySplashVideo();
                            loadInitialConfigs(checkMaintenancePage);
                        } else {
                            view.showPermissionsDenied(permissionManager.getDeniedPermissionGroupNameList());
                        }
                    });
        }
    }

    /**
     * Downloads the splash video only when the app has no bundled raw one. The download is skipped
     * when the remote URL is empty, or when it matches the stored URL and the file exists.
     */
    private void loadSplashVideoFromNetworkIfNeed() {
        if(contextWeakReference.get() != null) {
            if (!Utils.isRawResourceExist(contextWeakReference.get(), SPLASH_VIDEO_FILE, RAW_TYPE, contextWeakReference.get().getPackageName())) {
                Single.fromCallable(() -> {

                            String splashRemoteUrl = middleLayer.getRepository().getRegulationConfig().getSplashVideoUrl();
                            String splashLocalUrl = AppPreferences.instance(contextWeakReference.get()).getSplashVideoUrl();

                            File file = new File(contextWeakReference.get().getFilesDir(), SPLASH_VIDEO_FILE_WITH_FORMAT);

                            DownloadItem downloadItem = null;
                            // Example: the stored URL is a/v1.mp4 and the remote one is a/v2.mp4.
                            // The preference is overwritten with v2, the old file is deleted and a
                            // download item is built. The preference is written before the
                            // download finishes.
                            if (!TextUtils.isEmpty(splashRemoteUrl) && (TextUtils.isEmpty(splashLocalUrl) || !splashLocalUrl.equalsIgnoreCase(splashRemoteUrl) || !file.exists())) {
                                AppPreferences.instance(contextWeakReference.get()).setSplashVideoUrl(splashRemoteUrl);
                                if (file.exists())
                                    file.delete();

                                downloadItem = DownloadItemProvider.get().forSimpleUrl(
                                        splashRemoteUrl, file
                                );
                            }
                            // A null item means nothing needs downloading. The download itself is
                            // started on the main thread in the subscriber below.
                            return downloadItem;
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((downloadItem) -> {
                            if (downloadItem != null) {
                                DownloadManager.Companion.get().download(downloadItem);

                            }
                        });
            }
        }
    }

    /**
     * The flag check stops a later onResume from replaying a video that has already finished.
     */
    private void startPlaySplashVideo() {
        if (!splashVideoFinished) {
            Single.fromCallable(() -> {
                // Only the file existence check runs on the io thread. The choice of what to play
                // is made on the main thread.
                File file = new File(contextWeakReference.get().getFilesDir() + "/" + SPLASH_VIDEO_FILE_WITH_FORMAT);
                return new Pair<>(file, file.exists());
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fileBooleanPair -> {
                        // A bundled raw video takes priority over a downloaded file. With neither
                        // present, splashVideoFinished is called right away, so startup waits only
                        // for the configs.
                        if (Utils.isRawResourceExist(contextWeakReference.get(), SPLASH_VIDEO_FILE, RAW_TYPE, contextWeakReference.get().getPackageName())) {
                            view.playSplashVideo(localSplashVideoAssetPath);
                        } else if (fileBooleanPair.second) {
                            view.playSplashVideo(fileBooleanPair.first.getPath());
                        } else {
                            splashVideoFinished();
                        }
                    });
        }
    }

    /**
     * Dropping the subscriptions stops callbacks from reaching a paused view. loadInitialConfigs
     * checks isUnsubscribed, so the next onResume subscribes again.
     */
    @Override
    public void onPause() {
        if (permissionSubscription != null && !permissionSubscription.isUnsubscribed()) {
            permissionSubscription.unsubscribe();
        }
        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        closeApplication();
    }

    @Override
    public void onEnableServicesClicked() {
        // Resets the permission manager before opening the app info screen, where services and
        // permissions can be enabled.
        middleLayer.getPermissionManager().reset();
        navigator.navigateToApplicationInfo();
    }

    /**
     * Any load still in progress is dropped first, so only one load at a time feeds the shared
     * callbacks.
     */
    @Override
    public void retryClicked() {
        if (configSubscription != null && !configSubscription.isUnsubscribed()) {
            configSubscription.unsubscribe();
        }
        view.showLoadingScreen(middleLayer.getSettings().isFirstLaunch());
        // Uses reloadConfig rather than loadInitialConfigs. When the retry screen is shown the
        // video has usually finished, so the result is handled as soon as it arrives.
        configSubscription = middleLayer.reloadConfig().subscribe(onSuccessConfig, onErrorConfig);
    }

    /**
     * The mirror of onSuccessConfig and onErrorConfig. If the configs already finished, the stored
     * outcome is handled now. Otherwise only the flag is set and the config callback handles the
     * outcome.
     */
    @Override
    public void splashVideoFinished() {
        if (configsLoaded) {
            if (configLoadingThrowable == null) {
                handleInitializationSuccess();
            } else {
                handleInitializationError(configLoadingThrowable);
            }
        }
        splashVideoFinished = true;
    }

    @Override
    public void goToSettingsClicked() {
        navigator.navigateToSettings();
    }

    @Override
    public void onBackFromUpdateScreen(boolean isContinue) {
        // Continuing goes straight to the success path. Declining closes the app the same way the
        // back button does.
        if (isContinue) {
            isOptionalUpdateCancelled = true;
            handleInitializationSuccess();
        } else {
            closeApplication();
        }
    }

    @Override
    public void removeGames(List<LobbyGameInfo> games) {
        // Navigation happens whether the removal succeeds or fails. The empty subscriber only
        // starts the chain, because all side effects sit in the doOn callbacks.
        middleLayer
                .getGameManagement()
                .removeGames(games)
                .doOnError((e) -> {
                    e.printStackTrace();
                    navigateToNextScreen();
                })
                .doOnCompleted(this::navigateToNextScreen)
                .subscribe(() -> {}, e -> {});
    }

    @Override
    public void navigateToNextScreen() {
        // afterSplashAction is set by handleInitializationSuccess. If it is null, the main screen
        // opens.
        if (afterSplashAction != null) {
            afterSplashAction.call();
        } else {
            navigator.navigateToMainScreen();
        }
    }

    private void closeApplication() {
        // The exit event is sent and the middle layer invalidated before the navigator closes the
        // app.
        middleLayer.getAnalytics().trySendEvent(Events.just("exit"));
        middleLayer.invalidateOnExit();
        navigator.closeApplication();
    }

    private void loadInitialConfigs(boolean checkMaintenancePage) {
        // The guard stops repeated onResume calls from starting a second load while one is still
        // active.
        if (configSubscription == null || configSubscription.isUnsubscribed()) {
            configSubscription = middleLayer.loadInitialConfigs(checkMaintenancePage).subscribe(onSuccessConfig, onErrorConfig);
        }
    }

    private void handleInitializationSuccess() {
        boolean needToSelectLanguage = false;
        // Installer mappings are set up only when an installer config arrived in the intent
        // bundle, as read in processIntent.
        if(installerConfig != null) {
            InstallerMappings.initRepository(middleLayer.getRepository());
        }
        // The first-launch value is read before it is cleared, so the download of earlier builds'
        // games below still sees a first launch.
        boolean isFirstLaunch = middleLayer.getSettings().isFirstLaunch();
        middleLayer.getSettings().setFirstLaunch(false);
        middleLayer.getSettings().onAppLaunched();
        // Language selection comes first. The game cleanup and the destination logic are skipped
        // on that path.
        if (middleLayer.getLanguageManager().languageSelectorEnabled() && !middleLayer.getLanguageManager().languageSelected()) {
            needToSelectLanguage = true;
        }
        if (needToSelectLanguage) {
            navigator.navigateToLanguageSelector();
        } else {
            middleLayer.getGameLayer().removeUnnecessaryGames();
            if(isFirstLaunch) {
                middleLayer.getGameLayer().downloadGamesFromPreviousBuilds();
            }
            // Pre-downloaded games are unpacked on the io thread. After that, removal suggestions
            // are fetched only when no game was deep-linked and both auto-removal settings are on.
            // In every other case the list is empty.
            middleLayer
                    .getGameLayer()
                    .unpackPreDownloadedGames()
                    .subscribeOn(Schedulers.io())
                    .andThen(
                            gameId == null && middleLayer.getGameManagement().getAutoRemovingStatus() && middleLayer.getRepository().getFeatureConfig().isAutomaticGameManagementEnabled()
                                    ? middleLayer.getGameManagement().observeSuggestedForRemovingGames()
                                    : Single.just(Collections.emptyList())
                    )
                    .onErrorReturn(throwable -> {
                        throwable.printStackTrace();
                        return Collections.emptyList();
                    })
                    .subscribe(suggestedGamesToRemove -> {
                                // Destinations in priority order: login when it is required and
                                // the user is logged out, then the push, then the main screen when
                                // there is no gameId, else the game details screen.
                                if (middleLayer.getRepository().getRegulationConfig().showLoginOnStart() && !middleLayer.getRepository().getUserInfo().isLoggedIn()) {
                                    afterSplashAction = navigator::navigateToLogin;
                                } else if (pushBundle != null) {
                                    afterSplashAction = () -> navigator.navigateToPush(pushBundle);
                                } else if (gameId == null) {
                                    afterSplashAction = navigator::navigateToMainScreen;
                                } else {
                                    afterSplashAction = () -> navigator.navigateToGameDetailsScreen(gameId);
                                }

                                // A non-empty list opens the auto-removal dialog. The view then
                                // calls removeGames, or navigateToNextScreen, to continue.
                                if (suggestedGamesToRemove.isEmpty()) {
                                    navigateToNextScreen();
                                } else {
                                    showRemovalDialog(suggestedGamesToRemove);
                                }
                            }
                    );
        }
    }

    private void showRemovalDialog(List<LobbyGameInfo> gamesForRemoval) {
        view.showAutoRemovalDialog(gamesForRemoval);
    }

    /**
     * Maps each known startup error type to a screen. Anything not recognised falls back to the
     * cannot-connect error.
     */
    private void handleInitializationError(Throwable throwable) {
        if (throwable instanceof LobbyRegulationManager.BlockedCountryException) {
            view.showBlockedCountry();
        } else if (throwable instanceof LobbyRegulationManager.UnknownCountryException) {
            view.showUnknownCountry();
        } else if (throwable instanceof TimeoutException) {
            String maintenanceUrl = middleLayer.getMaintenance().getDefaultPageUrl();
            if (maintenanceUrl != null) {
                navigator.navigateToMaintenancePage(maintenanceUrl);
            } else {
                view.showCannotConnectToServerError();
            }
        } else if (throwable instanceof LocationNotEnabledException) {
            view.showLocationNotEnabled((LocationNotEnabledException) throwable);
        } else if (throwable instanceof UpdateManager.ForceUpdateAvailableException) {
            // In the four update cases, the first argument is true for the force variants and the
            // second is true for the Google Play variants.
            navigator.navigateToUpdateScreen(true, false);
        } else if (throwable instanceof UpdateManager.OptionalUpdateAvailableException) {
            // The early return skips the shared logging at the end, so this case logs on its own.
            if (isOptionalUpdateCancelled) {
                Logger.d(LOG_TAG, "handleInitializationError: " + throwable.getClass().getName() + " " + throwable.getMessage());
                Logger.d(LOG_TAG, "Skipping optional update navigation");
                return;
            }
            navigator.navigateToUpdateScreen(false, false);
        } else if (throwable instanceof UpdateManager.GooglePlayForceUpdateAvailableException) {
            navigator.navigateToUpdateScreen(true, true);
        } else if (throwable instanceof UpdateManager.GooglePlayOptionalUpdateAvailableException) {
            navigator.navigateToUpdateScreen(false, true);
        } else if (throwable instanceof Network.NoInternetException) {
            view.showNoInternetError();
        } else if (throwable instanceof GetUrls.GetUrlsException
                && ((GetUrls.GetUrlsException) throwable).getError() == GetUrls.Error.NO_CONNECTION) {
            view.showNoInternetError();
        } else if (throwable instanceof Maintenance.MaintenanceHappeningException) {
            navigator.navigateToMaintenancePage(((Maintenance.MaintenanceHappeningException) throwable).pageUrl);
        } else if (throwable instanceof DynamicErrorManager.ExternalJsonException) {
            navigator.closeCurrentScreen();
        } else if (throwable instanceof JsonAdapter.JsonAdapterException) {
            view.showRetry(throwable.getMessage());
        } else {
            view.showCannotConnectToServerError();
            throwable.printStackTrace();
        }
        // Each branch except the skipped optional update reaches this log. The fallback branch
        // prints the stack trace twice.
        Logger.d(LOG_TAG, "handleInitializationError: " + throwable.getClass().getName() + " " + throwable.getMessage());
        throwable.printStackTrace();
    }

    /**
     * gameId is reset so only the current intent decides deep linking; only an ACTION_VIEW with
     * the android-app scheme sets it, using the last path segment. Any other ACTION_VIEW link is
     * kept on the middle layer for the main screen to route, and its extras (a push's) go with it.
     */
    private void processIntent(@Nullable String action, @Nullable Uri data, Bundle bundle) {
        gameId = null;
        if (Intent.ACTION_VIEW.equals(action)) {
            if (data != null && ("android-app".equals(data.getScheme()))) {
                gameId = data.getLastPathSegment();
            } else if (data != null) {
                middleLayer.setDeepLink(data);
                pushBundle = bundle;
            }
        }

        // The push-open action marks the bundle with a boolean under the same key and stores it as
        // pushBundle. Because this action is not ACTION_VIEW, the two branches never both set
        // pushBundle.
        if ("com.bralevo.unified.PUSH_OPEN".equalsIgnoreCase(action) && bundle != null){
            bundle.putBoolean("com.bralevo.unified.PUSH_OPEN",true);
            pushBundle = bundle;
        }

        // A configJson entry is parsed with Gson into an InstallerConfig and stored in the
        // repository. The field keeps it for handleInitializationSuccess, and a null string value
        // is skipped.
        if(bundle != null && bundle.containsKey("configJson")) {
            String installerConfigJson = bundle.getString("configJson");
            if(installerConfigJson != null) {
                installerConfig = new Gson().fromJson(installerConfigJson, InstallerConfig.class);
                middleLayer.getRepository().setInstallerConfig(installerConfig);
            }
        }
    }
}
