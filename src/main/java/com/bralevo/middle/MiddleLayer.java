/*
 * Builds the app's middle-tier services once and runs the startup configuration pipeline that
 * brings them online. The private constructor, reached through create, sets up one shared OkHttp
 * client and the default Realm configuration. It then wires the services in dependency order, with
 * most of them sharing one Repository. loadInitialConfigs builds and caches an RxJava chain that
 * loads the installer, domain and config files, connects the network and starts analytics, push,
 * device print, regulation and URLs; every call then appends a per-call tail that ends by setting
 * isInitialized. invalidate and reloadConfig drop the cached chain so the next load runs it again,
 * configChangedObservable signals listeners after reloads, and appEventSubject carries login
 * requests raised by runGame.
 */
package com.bralevo.middle;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.bralevo.game.GameLayer;
import com.bralevo.game.GameLayerImpl;
import com.bralevo.game.GameManagement;
import com.bralevo.game.GamePreferencesImpl;
import com.bralevo.game.download.GameDownloadInfoProvider;
import com.bralevo.gameplatform.dynamicload.ModuleResource;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.analytics.AnalyticsImpl;
import com.bralevo.middle.analytics.statistics.Statistics;
import com.bralevo.middle.analytics.statistics.StatisticsImpl;
import com.bralevo.middle.chat.Chat;
import com.bralevo.middle.chat.ChatImpl;
import com.bralevo.middle.configmanager.CacheFilesLoaderImpl;
import com.bralevo.middle.configmanager.ConfigManager;
import com.bralevo.middle.configmanager.FileCache;
import com.bralevo.middle.configmanager.FileCacheImpl;
import com.bralevo.middle.configmanager.FileLoaderImpl;
import com.bralevo.middle.configmanager.FilesLoader;
import com.bralevo.middle.configmanager.FilesLoaderCachingInterceptor;
import com.bralevo.middle.configmanager.JsonAdapter;
import com.bralevo.middle.configmanager.OnlineFilesLoaderImpl;
import com.bralevo.middle.cookie.Cookies;
import com.bralevo.middle.cookie.CookiesImpl;
import com.bralevo.middle.data.LobbyRepositoryImpl;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.content.ContentFilter;
import com.bralevo.middle.data.content.ContentFilterImpl;
import com.bralevo.middle.data.games.GamesRepository;
import com.bralevo.middle.data.games.GamesRepositoryImpl;
import com.bralevo.middle.deeplink.DeepLinkNavigator;
import com.bralevo.middle.deviceprint.DevicePrint;
import com.bralevo.middle.deviceprint.DevicePrintImpl;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.features.popupmessages.PopUpMessagesManagerImpl;
import com.bralevo.middle.features.toastermessage.ToasterMessageManagerImpl;
import com.bralevo.middle.fingerprint.FingerprintLogin;
import com.bralevo.middle.fingerprint.FingerprintLoginImpl;
import com.bralevo.middle.fingerprint.FingerprintManager;
import com.bralevo.middle.fingerprint.FingerprintManagerImpl;
import com.bralevo.middle.frontend.multidomain.MultiDomain;
import com.bralevo.middle.frontend.multidomain.MultiDomainImpl;
import com.bralevo.middle.gameadvisor.GameAdvisorManager;
import com.bralevo.middle.gameadvisor.GameAdvisorManagerImpl;
import com.bralevo.middle.gametour.GameTourIml;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.geturls.GetUrlsImpl;
import com.bralevo.middle.geturls.UrlIdParameterStore;
import com.bralevo.middle.geturls.UrlIdParameterStoreImpl;
import com.bralevo.middle.globalsearch.SystemSearchManager;
import com.bralevo.middle.ingamelobby.InGameLobby;
import com.bralevo.middle.ingamelobby.InGameLobbyImpl;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.language.LanguageManagerIml;
import com.bralevo.middle.layouts.Layouts;
import com.bralevo.middle.layouts.LayoutsImpl;
import com.bralevo.middle.lobby.LobbyRepository;
import com.bralevo.middle.location.LocationHelper;
import com.bralevo.middle.location.LocationService;
import com.bralevo.middle.maintenance.Maintenance;
import com.bralevo.middle.maintenance.MaintenanceImpl;
import com.bralevo.middle.model.config.DynamicErrorManager;
import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.middle.model.config.InstallerMappings;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.middle.moreapps.MoreAppsModelImpl;
import com.bralevo.middle.network.Network;
import com.bralevo.middle.network.NetworkImpl;
import com.bralevo.middle.notifications.INotificationManager;
import com.bralevo.middle.notifications.LocalNotificationManagerImpl;
import com.bralevo.middle.permissions.PermissionManager;
import com.bralevo.middle.permissions.PermissionManagerImpl;
import com.bralevo.middle.promotions.Promotions;
import com.bralevo.middle.promotions.PromotionsImpl;
import com.bralevo.middle.push.Push;
import com.bralevo.middle.push.PushImpl;
import com.bralevo.middle.realitycheck.RealityCheck;
import com.bralevo.middle.realitycheck.RealityCheckImpl;
import com.bralevo.middle.reconnection.BaseReconnectionManager;
import com.bralevo.middle.reconnection.DefaultReconnectionManager;
import com.bralevo.middle.regulation.LobbyRegulationManager;
import com.bralevo.middle.regulation.RegulationManagerImpl;
import com.bralevo.middle.settings.Settings;
import com.bralevo.middle.settings.SettingsImpl;
import com.bralevo.middle.ums.UmsService;
import com.bralevo.middle.update.UpdateManager;
import com.bralevo.middle.update.UpdateManagerImpl;
import com.bralevo.middle.urltemplate.UrlTemplate;
import com.bralevo.middle.urltemplate.UrlTemplateImpl;
import com.bralevo.middle.userservice.LoginPopupsManagerImpl;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.middle.userservice.UserService;
import com.bralevo.middle.userservice.UserServiceImpl;
import com.bralevo.middle.userservice.game.UserGameServiceImpl;
import com.bralevo.middle.waitingmessages.WaitingMessagesManagerImpl;
import com.bralevo.middle.windowsession.WindowSessionManager;
import com.bralevo.middle.windowsession.WindowSessionServiceImpl;
import com.bralevo.nativeclient.prefs.MultiProcessPrefsDB;
import com.bralevo.unified.commons.GamePreferences;
import com.bralevo.unified.commons.IMSEngagementMessagesManager;
import com.bralevo.unified.commons.LoginPopupsManager;
import com.bralevo.unified.commons.WaitingMessagesManager;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.game.GameTour;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.game.user.UserGameService;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.utils.Duration;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class MiddleLayer implements IMiddleLayer {
    private static final String LOG_TAG = MiddleLayer.class.getSimpleName();
    private static final String CONFIG_CACHE_NAME = "config";
    /**
     * Passed with DBMigration to the default Realm configuration; Realm runs that migration when
     * it opens a database written with a lower schema version.
     */
    private static final int DB_SCHEMA_VERSION = 3;

    /**
     * Shared result of the one-time startup chain; null means the next loadInitialConfigs call
     * rebuilds it, and invalidate and reloadConfig reset it to null.
     */
    private Completable initialConfigLoadCompletable;
    /**
     * Set true only by the initialize step at the very end of a loadInitialConfigs tail;
     * needValidation returns its negation, and invalidate and reloadConfig clear it.
     */
    private boolean isInitialized = false;

    /**
     * Emits null after reloadConfig or reloadExternalJson completes; as a PublishSubject it does
     * not replay, so subscribers only see reloads that happen after they subscribe.
     */
    final PublishSubject<Void> configChangedObservable = PublishSubject.create();
    /**
     * Carries app-level events to whoever observes getAppEventObservable; within this class only
     * runGame emits, when a real-money launch needs a login first.
     */
    private Subject<AppEvent, AppEvent> appEventSubject = PublishSubject.create();

    private Application context;
    private final OkHttpClient okHttpClient;
    private final Lobby lobby;
    private final PermissionManager permissionManager;
    private final Repository repository;
    private final FileCache fileCache;
    private final FilesLoaderCachingInterceptor cachingInterceptor;
    private final Settings settings;
    private final Cookies cookies;
    private final FilesLoader onlineFilesLoader;
    private final FilesLoader offlineFilesLoader;
    private final FilesLoader fileLoader;
    private final Analytics analytics;
    private final Statistics statistics;
    private final LanguageManager languageManager;
    private final Network network;
    private final LocationService locationService;
    private final UmsService umsService;
    private final Layouts layouts;
    private final RegulationManagerImpl regulationManager;
    private final MoreAppsModel moreAppsModel;
    private final SystemSearchManager systemSearchManager;
    private final Push push;
    private final UrlTemplate urlTemplate;
    private final MultiDomain multiDomain;
    private final UrlIdParameterStore urlIdParameterStore;
    private final GetUrls getUrls;
    private final UpdateManager updateManager;
    private final GamePreferences gamePreferences;
    private final UserGameService userGameService;
    private final FingerprintManager fingerprintManager;
    private final FingerprintLogin fingerprintLogin;
    private final UserService userService;
    private final WindowSessionManager windowSessionManager;
    private final WaitingMessagesManager waitingMessagesManager;
    private final ContentFilter contentFilter;
    private final GamesRepository gamesRepository;
    private final GameAdvisorManager gameAdvisorManager;
    private final LobbyRepository lobbyRepository;
    private final ToasterMessageManagerImpl toasterMessagesManager;
    private final PopUpMessagesManagerImpl popupMessagesManager;
    private BaseReconnectionManager reconnectionManager;
    private final GameLayer gameLayer;
    private final DevicePrint devicePrint;
    private final Promotions promotions;
    private final InGameLobby inGameLobby;
    private ConfigManager configManager;
    private final JsonAdapter jsonAdapter;
    private final Maintenance maintenance;
    private final RealityCheck realityCheck;
    private final DynamicErrorManager errorManager;
    private final LoginPopupsManager loginPopupsManager;
    private final Chat chat;
    private final GameTour gameTour;
    private final INotificationManager localNotificationManager;

    /**
     * Stays null until prepareDeepLinkNavigator is called, so callers of getDeepLinkNavigator must
     * handle null.
     */
    private DeepLinkNavigator deepLinkNavigator;
    private Uri deepLink;
    /**
     * Gates the one-time launch analytics in the startup chain; invalidate leaves it alone, and
     * only invalidateOnExit sets it back to true, so the launch events repeat only after an exit.
     */
    private boolean isFirstEntrance = true;

    /**
     * Debounce flag for runGame: false for 3000 ms after a launch, during which further launch
     * requests are dropped.
     */
    private boolean allowedGameLaunch = true;

    /**
     * Construction order matters because most services take earlier ones as arguments, and a final
     * field read before its assignment is still null. For example, the logout callback handed to
     * userService reads waitingMessagesManager, which is only assigned afterwards, hence the null
     * check inside it.
     */
    private MiddleLayer(Application context, Lobby lobby) {
        this.context = context;
        ModuleResource.init(context);

        // One client is shared by the download engine, the online file loader and the game layer,
        // so all of them use the 10 second connect and read timeouts and the hostname rule below.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .hostnameVerifier((hostname, session) -> {
                    // The trusted host list is read from resources on every verification, not once
                    // when the client is built.
                    String[] data = context.getResources().getStringArray(R.array.trusted_host_names);
                    boolean isTrusted;
                    // An exact, case-sensitive match accepts the host at once, without passing the
                    // TLS session to the default verifier.
                    for (String trustedHostName : data) {
                        if (trustedHostName.equals(hostname)) {
                            isTrusted = true;
                            return isTrusted;
                        }
                    }
                    // Hosts not in the list fall back to OkHttp's standard verifier, which checks
                    // the certificate in the session against the hostname.
                    isTrusted = OkHostnameVerifier.INSTANCE.verify(hostname, session);
                    return isTrusted;
                })
                .build();

        // Runs before any service is built, so the default Realm configuration, with its schema
        // version and migration, is already in place when they are created.
        initRealm();

        this.lobby = lobby;

        // set okHttpClient to download engine
        DownloadItemProvider.get().setOkHttpClient(okHttpClient);
        DownloadManager.Companion.init(context);

        permissionManager = new PermissionManagerImpl(context);

        // A single Repository instance is handed to many of the services below; config loading
        // fills it, and the other services read from it.
        repository = new Repository();
        // On-disk cache named "config": the online loader and the caching interceptor write into
        // it, and the offline loader reads it back when files are loaded without a network.
        fileCache = new FileCacheImpl(context, CONFIG_CACHE_NAME);
        cachingInterceptor = new FilesLoaderCachingInterceptor();
        settings = new SettingsImpl(context, repository);
        cookies = new CookiesImpl(context, repository, settings);
        onlineFilesLoader = new OnlineFilesLoaderImpl(fileCache, cookies, okHttpClient);
        // The interceptor collects files the online loader downloads; loadInitialConfigs later
        // writes them into fileCache and then resets the interceptor.
        onlineFilesLoader.addInterceptor(cachingInterceptor);
        offlineFilesLoader = new CacheFilesLoaderImpl(fileCache);
        // The combined loader built from the online and cache loaders is the one handed to
        // configManager and jsonAdapter for every config load.
        fileLoader = new FileLoaderImpl(onlineFilesLoader, offlineFilesLoader);
        analytics = new AnalyticsImpl(context, settings);
        statistics = new StatisticsImpl(settings, analytics);
        languageManager = new LanguageManagerIml(settings);

        network = new NetworkImpl(repository, languageManager, context, analytics);
        locationService = new LocationHelper(context, network);

        umsService = new UmsService(network, repository);

        layouts = new LayoutsImpl(settings, repository);
        regulationManager = new RegulationManagerImpl(context, locationService, repository);
        moreAppsModel = new MoreAppsModelImpl(repository);
        systemSearchManager = new SystemSearchManager(context);
        push = new PushImpl(lobby);
        // Receives this MiddleLayer while the constructor is still running; every field assigned
        // further down is still null at that moment.
        urlTemplate = new UrlTemplateImpl(context, this);
        multiDomain = new MultiDomainImpl(context, repository, analytics);
        urlIdParameterStore = new UrlIdParameterStoreImpl(repository);
        getUrls = new GetUrlsImpl(network, umsService, repository, urlTemplate, multiDomain,
                urlIdParameterStore, new MultiProcessPrefsDB(context));
        updateManager = new UpdateManagerImpl(context, this, lobby);
        gamePreferences = new GamePreferencesImpl(context);
        userGameService = new UserGameServiceImpl(this, gamePreferences);

        fingerprintManager = FingerprintManagerImpl.Companion.getInstance(context, settings);
        fingerprintLogin = new FingerprintLoginImpl(settings, repository, cookies, fingerprintManager);

        // The anonymous callback lets waitingMessagesManager run its own pre-logout step when
        // userService logs out; the null check covers a logout that happens before that field has
        // been assigned.
        userService = new UserServiceImpl(context, network, umsService, cookies, multiDomain,
                repository, analytics, statistics, getUrls, updateManager, regulationManager, userGameService, new WaitingMessagesManager.OnBeforeLogoutCallback() {
            @Override
            public void onBeforeLogout() {
                if (waitingMessagesManager != null) waitingMessagesManager.onBeforeLogout();
            }
        }, fingerprintLogin, this);
        windowSessionManager = new WindowSessionManager(
                new WindowSessionServiceImpl(network, userService, repository),
                umsService,
                lobby);
        waitingMessagesManager = new WaitingMessagesManagerImpl(network, umsService, userService, lobby);

        contentFilter = new ContentFilterImpl(userService, repository);
        gamesRepository = new GamesRepositoryImpl(repository, layouts, contentFilter, multiDomain);
        gameAdvisorManager = new GameAdvisorManagerImpl(repository, gamesRepository, umsService);
        lobbyRepository = new LobbyRepositoryImpl(repository, gamesRepository);
        toasterMessagesManager = new ToasterMessageManagerImpl(network, lobby.getCommonDialogs(), userService, gamesRepository);
        popupMessagesManager = new PopUpMessagesManagerImpl(network, lobby.getCommonDialogs(), userService, gamesRepository);
        // Built before gameLayer because the game layer takes it as a constructor argument.
        reconnectionManager = new DefaultReconnectionManager(context, lobby, network, userService, repository);
        gameLayer = new GameLayerImpl(context, network, userService, repository, gamesRepository, reconnectionManager, multiDomain, analytics, okHttpClient, contentFilter, settings, userGameService);
        devicePrint = new DevicePrintImpl(context);

        promotions = new PromotionsImpl(contentFilter, repository, getUrls, context);
        inGameLobby = new InGameLobbyImpl(repository, gamesRepository);

        configManager = new ConfigManager(repository, gamesRepository, layouts, languageManager, multiDomain, context);

        jsonAdapter = new JsonAdapter(context, getUrls, onlineFilesLoader, repository, gamesRepository, GameDownloadInfoProvider.get(), gameLayer);

        maintenance = new MaintenanceImpl(getUrls, repository, languageManager, context);

        // Hands lobbyRepository to the lobby, so the lobby can use it before any config has
        // loaded.
        lobby.injectRepository(lobbyRepository);

        // Re-processes the external JSON on login and logout transitions; distinctUntilChanged
        // drops repeats, so LoggedIn, LoggedIn, LoggedOut triggers two reloads, and other states
        // trigger none.
        userService.getLoginEventObservable()
                .map(loginEvent -> loginEvent.loginState)
                .distinctUntilChanged()
                .subscribe(loginState -> {
                    if (loginState == LoginState.LoggedIn || loginState == LoginState.LoggedOut) {

                        reloadExternalJson();

                    }
                });

        // Takes this MiddleLayer and the lobby, so it is created after the services it may reach
        // through the getters.
        realityCheck = new RealityCheckImpl(this, lobby);

        errorManager = new DynamicErrorManager(context, repository, lobby);
        loginPopupsManager = new LoginPopupsManagerImpl(umsService, lobby.getCommonDialogs(), repository, userService.getNicknameManager());
        chat = new ChatImpl(context, repository, getUrls, userService);

        gameTour = new GameTourIml(gameLayer, lobbyRepository, userService);

        localNotificationManager = new LocalNotificationManagerImpl(context, repository);
    }

    /**
     * Initializes Realm with the application context and sets the default configuration to the
     * schema version plus DBMigration.
     */
    private void initRealm() {
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(DB_SCHEMA_VERSION)
                .migration(new DBMigration())
                .build());
    }

    /**
     * Only entry point for construction, since the constructor is private; each call builds a full
     * new set of services and re-runs the Realm and download-manager setup.
     */
    public static MiddleLayer create(Application context, Lobby lobby) {
        return new MiddleLayer(context, lobby);
    }

    /**
     * Debounces launches: the first call clears allowedGameLaunch and posts a reset after 3000 ms
     * on a Handler tied to the calling thread's Looper, so it must be called on a thread that has
     * one. A tap at 0 s launches, a tap at 1 s is silently ignored, and a tap at 3.5 s launches
     * again.
     */
    @Override
    public void runGame(Activity context, LaunchGameParams params) {
        if (allowedGameLaunch) {
            allowedGameLaunch = false;
            new Handler().postDelayed(() -> allowedGameLaunch = true, 3000);

            // A real-money launch while logged out starts no game; it emits loginForGame with the
            // game info, analytics params and tour, so a subscriber can ask for a login and start
            // the game afterwards.
            if (params.isRealMode() && !repository.getUserInfo().isLoggedIn()) {
                appEventSubject.onNext(AppEvent.loginForGame(params.getGameInfo(), params.getAnalyticsParams(), params.getGameTour()));
            } else {
                // A game tour takes precedence over a direct start; the tour service receives the
                // activity and tour instead of gameLayer.
                if (params.getGameTour() != null) {
                    getGameTour().startGameTour(context, params.getGameTour());
                } else {
                    gameLayer.startGame(context, params);
                }
            }
        }
    }

    @Override
    public GameLayer getGameLayer() {
        return gameLayer;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public PermissionManager getPermissionManager() {
        return permissionManager;
    }

    @Override
    public LobbyRepository getLobbyRepository() {
        return lobbyRepository;
    }

    @Override
    public Repository getRepository() {
        return repository;
    }

    public GamesRepository getGamesRepository() {
        return gamesRepository;
    }

    @Override
    public Settings getSettings() {
        return settings;
    }

    @Override
    public UrlIdParameterStore getUrlIdParameterStore() {
        return urlIdParameterStore;
    }

    @Override
    public GetUrls getUrls() {
        return getUrls;
    }

    @Override
    public Promotions getPromotions() {
        return promotions;
    }

    @Override
    public MoreAppsModel getMoreAppsModel() {
        return moreAppsModel;
    }

    /**
     * Delegates to the game layer on every call instead of keeping its own reference.
     */
    @Override
    public GameManagement getGameManagement() {
        return gameLayer.getGameManagement();
    }

    @Override
    public BaseReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    @Override
    public UpdateManager getUpdateManager() {
        return updateManager;
    }

    @Override
    public UserService getUserService() {
        return userService;
    }

    @Override
    public UmsService getUmsService() {
        return umsService;
    }

    @Override
    public GameAdvisorManager getGameAdvisorManager() {
        return gameAdvisorManager;
    }

    @Override
    public Cookies getCookies() {
        return cookies;
    }

    @Override
    public Layouts getLayouts() {
        return layouts;
    }

    @Override
    public WaitingMessagesManager getWaitingMessagesManager() {
        return waitingMessagesManager;
    }

    @Override
    public Analytics getAnalytics() {
        return analytics;
    }

    @Override
    public Statistics getStatistics() {
        return statistics;
    }

    @Override
    public Push getPush() {
        return push;
    }

    @Override
    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    @Override
    public WindowSessionManager getWindowSessionManager() {
        return windowSessionManager;
    }

    @Override
    public InGameLobby getInGameLobby() {
        return inGameLobby;
    }

    @Override
    public FingerprintManager getFingerprintManager() {
        return fingerprintManager;
    }

    @Override
    public FingerprintLogin getFingerprintLogin() {
        return fingerprintLogin;
    }

    @Override
    public UrlTemplate getUrlTemplate() {
        return urlTemplate;
    }

    @Override
    public ContentFilter getContentFilter() {
        return contentFilter;
    }

    @Override
    public Maintenance getMaintenance() {
        return maintenance;
    }

    @Override
    public MultiDomain getMultiDomain() {
        return multiDomain;
    }

    @Override
    public DevicePrint getDevicePrint() {
        return devicePrint;
    }

    @Override
    public RealityCheck getRealityCheck() {
        return realityCheck;
    }

    @Override
    public LoginPopupsManager getLoginPopupsManager() {
        return loginPopupsManager;
    }

    @Override
    public LobbyRegulationManager getRegulationManager() {
        return regulationManager;
    }

    @Override
    public Chat getChat() {
        return chat;
    }

    @Override
    public GameTour getGameTour() {
        return gameTour;
    }

    @Override
    public boolean needValidation() {
        return !isInitialized;
    }

    /**
     * Logs the user out, then clears both the flag and the cached chain so the next
     * loadInitialConfigs runs the whole startup pipeline again; isFirstEntrance is kept.
     */
    @Override
    public void invalidate() {

        userService.logout();
        isInitialized = false;
        initialConfigLoadCompletable = null;

    }

    /**
     * Same as invalidate, but also re-arms the launch analytics so the next startup sends the
     * entrance events again.
     */
    public void invalidateOnExit() {
        invalidate();
        isFirstEntrance = true;
    }

    /**
     * The result has two parts. The startup chain is built only when the cached field is null, and
     * its cache() shares a single run among all subscribers. The tail after it is appended on
     * every call and runs again on each subscription.
     */
    @Override
    public Completable loadInitialConfigs(boolean checkMaintenancePage) {
        if (initialConfigLoadCompletable == null) {
            // startWith makes the installer initialization run before CDN domain initialization,
            // and the subscribeOn below moves both onto the io scheduler.
            initialConfigLoadCompletable = multiDomain.initializeByCdn()
                    .startWith(initializeInstaller())

                    .subscribeOn(Schedulers.io())
                    .andThen(Completable.defer(() ->
                            configManager.loadConfigs(context, fileLoader)
                                    .doOnSubscribe(subscription -> Duration.start("configuration_download_time"))
                                    .doOnCompleted(() -> {
                                        Duration.end("configuration_download_time");
                                        userService.getBalanceManager().setDefaultCurrency();
                                    })
                    ))
                    .doOnEach(aVoid -> {
                        cookies.clear();
                        cachingInterceptor.writeToCache(fileCache).toBlocking().last();
                        cachingInterceptor.reset();
                    })
                    .andThen(Completable.defer(() -> Completable.fromAction(() -> {

                        // Installer mappings are initialized only when an installer config was
                        // found, either already in the repository or through initializeInstaller.
                        InstallerConfig installerConfig = repository.getInstallerConfig();
                        if (installerConfig != null) {
                            InstallerMappings.initRepository(repository);
                        }

                    })))
                    .onErrorResumeNext(throwable ->
                            (throwable instanceof FileCache.NoCachedFileException) ?
                                    Completable.error(new Network.NoInternetException(throwable.toString()))
                                    : Completable.error(throwable))
                    .andThen(Completable.defer(() -> Completable.fromAction( // check domain for online mode
                            () -> multiDomain.checkInitializationByOgw().subscribe())))

                    .doOnCompleted(() -> multiDomain.updateDomains().onErrorComplete().subscribe())

                    .andThen(Single.defer(() -> network.connect(context,
                            repository.getLicenseeEnvironmentConfig().getPort(),
                            multiDomain.processUrl(repository.getLicenseeEnvironmentConfig().getAddress()),
                            repository.getLicenseeEnvironmentConfig().isSslEnabled()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .toObservable())
                    .flatMap(aVoid -> {
                        // Location tracking starts only after the network connection has
                        // succeeded.
                        locationService.initialize();
                        return Observable.just(null);
                    })
                    .flatMap(aVoid -> Observable.fromCallable(() -> {
                        analytics.init(context, this);

                        // Launch events are sent once per entrance; later reloads and invalidate
                        // do not repeat them, because the flag flips to false here.
                        if (isFirstEntrance) {
                            isFirstEntrance = false;
                            analytics.sendEvent(Events.just("entrance"));
                            analytics.sendEvent(Events.just("on_app_launch"));
                            analytics.tagScreen(Events.screen("app_launch"));
                        }

                        // Reports the time between the start and end marks set around the config
                        // load as the download duration.
                        analytics.sendEvent(Events.just("configuration_download_time")
                                .withPlaceholder("{configurationDonwloadTime}", String.valueOf(Duration.duration("configuration_download_time")))
                        );

                        updateManager.checkAppWasUpdated()
                                .doOnSuccess(aBoolean -> analytics.sendEvent(Events.just("application_updated")));

                        gameLayer.init(this, lobby);
                        // The system search index is rebuilt from the lobby games and the current
                        // login state only when the feature flag is on.
                        if (repository.getFeatureConfig().isSystemSearchEnabled()) {
                            systemSearchManager.updateIndex(gamesRepository.getLobbyGames(), getUserService().getUserState().isLoggedIn);
                        }

                        userService.initSdks(repository.getSdkConfig());
                        // Subscribing happens only when a feature is enabled, but setEnabled below
                        // runs every time, so a manager subscribed in an earlier run is switched
                        // off if a later config disables it.
                        if (repository.getFeatureConfig().isToasterMessagesEnabled()) {
                            toasterMessagesManager.subscribe();
                        }
                        if (repository.getFeatureConfig().isPopupMessagesEnabled()) {
                            popupMessagesManager.subscribe();
                        }
                        toasterMessagesManager.setEnabled(repository.getFeatureConfig().isToasterMessagesEnabled());
                        popupMessagesManager.setEnabled(repository.getFeatureConfig().isPopupMessagesEnabled());
                        return null;
                    }).subscribeOn(Schedulers.io()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(aVoid -> Observable.fromCallable(() -> {
                        push.init(context, this);
                        push.subscribe(userService);
                        return null;
                    }))
                    .flatMap(aVoid -> {
                        devicePrint.init(repository.getSdkConfig());
                        return Observable.just(null);
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(aVoid -> regulationManager.validateCounty()
                            .observeOn(Schedulers.io()))
                    .flatMapCompletable(aVoid -> getUrls.loadPredefinedUrls())
                    .doOnError(Throwable::printStackTrace)
                    .cache()
                    .toCompletable();
        }

        // Each subscription then runs, in order: the maintenance check only when requested, the
        // image cache check, external JSON processing, error handling on the main thread, setting
        // isInitialized, and finally the update check on io. A failure anywhere stops before
        // initialize, so isInitialized stays false.
        return initialConfigLoadCompletable
                .andThen(Completable.defer(() -> checkMaintenancePage ? maintenance.checkIsHappening() : Completable.complete()))
                .andThen(updateManager.checkImagesCache())
                .andThen(Completable.defer(() -> jsonAdapter.processJson(fileLoader)))
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(errorManager.handleErrors())
                .andThen(initialize())
                .andThen(Completable.defer(() -> updateManager.checkUpdates().subscribeOn(Schedulers.io())));
    }

    /**
     * Deferred so the flag flips only when the chain actually reaches this step, not when
     * loadInitialConfigs assembles the chain.
     */
    private Completable initialize() {
        return Completable.defer(() -> {
            isInitialized = true;

            return Completable.complete();
        });
    }

    /**
     * Unlike invalidate, this does not log the user out; it forces a full reload with the
     * maintenance check and then notifies config listeners.
     */
    @Override
    public Completable reloadConfig() {
        initialConfigLoadCompletable = null;
        isInitialized = false;
        return loadInitialConfigs(true)
                .doOnCompleted(() -> configChangedObservable.onNext(null));
    }

    @Override
    public void reloadExternalJson() {
        // Does nothing when external config is disabled; errors are only printed, and on success
        // listeners get the same config-changed signal as after a full reload.
        if (repository.getFeatureConfig().isExternalConfigEnabled()) {
            jsonAdapter.processJson(fileLoader)
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(errorManager.handleErrors())
                    .subscribe(new Action0() {
                        @Override
                        public void call() {
                            configChangedObservable.onNext(null);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    @Override
    public Observable<Void> getConfigChangedObservable() {
        return configChangedObservable;
    }

    @Override
    public Observable<AppEvent> getAppEventObservable() {
        return appEventSubject;
    }

    /**
     * Invalidates when the localized language's ISO code differs from the current I18N locale,
     * ignoring case: "EN" against "en" keeps the state, while "de" against "en" logs out and
     * forces a full reload. The check runs only once the regulation config is loaded and the
     * language manager has its repository.
     */
    @SuppressWarnings("unused")
    public void onConfigurationChanged(Configuration newConfig) {
        RegulationConfig regulationConfig = repository.getRegulationConfig();
        if (regulationConfig != null && languageManager.hasRepository()) {
            String newLangCode = languageManager.getLocalizedLanguage(context).getIsoCode();
            if (!newLangCode.equalsIgnoreCase(I18N.get().getCurrentLocale())) {
                invalidate();
            }
        }
    }

    @NonNull
    private Completable initializeInstaller() {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                if (repository.getInstallerConfig() == null) {
                    InstallerConfig.tryToInitFromExternalStorage(context, repository);
                }
            }
        });
    }

    @Override
    public DynamicErrorManager getErrorManager() {
        return errorManager;
    }

    /**
     * Set deep link
     *
     * @param deepLinkEvent - deep link
     */
    public void setDeepLink(Uri deepLinkEvent) {
        this.deepLink = deepLinkEvent;
    }

    /**
     * @return - deep link
     */
    public Uri getDeepLink() {
        return deepLink;
    }

    @Override
    public Lobby getLobby() {
        return lobby;
    }

    @Override
    public IMSEngagementMessagesManager getToasterMessagesManager() {
        return toasterMessagesManager;
    }

    /**
     * Returns the shared client with the 10 second timeouts and the trusted-host hostname rule.
     */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public PopUpMessagesManagerImpl getPopupMessagesManager() {
        return popupMessagesManager;
    }

    public GamePreferences getGamePreferences() {
        return gamePreferences;
    }

    @Override
    public INotificationManager getLocalNotificationsManager() {
        return localNotificationManager;
    }

    /**
     * @return - DeepLinkNavigator instance, null if it wasn't prepared
     */
    public DeepLinkNavigator getDeepLinkNavigator() {
        return deepLinkNavigator;
    }

    /**
     * Prepare DeepLinkNavigator for using
     *
     * @param navigator - DeepLinkNavigator instance
     */
    public void prepareDeepLinkNavigator(DeepLinkNavigator navigator) {
        this.deepLinkNavigator = navigator;
    }

    @SuppressWarnings("unused")
    public UserGameService getUserGameService() {
        return userGameService;
    }

    public LocationService getLocationService() {
        return locationService;
    }
}
