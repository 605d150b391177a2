/*
 * Runs the client side of a game from construction to shutdown on top of the base core. The
 * constructor publishes shared context objects. startGame then waits for the platform's initGame
 * callback before it runs configure, orientation setup, optional debug and login. configure fills
 * the shared configuration, user context, money formatter, network and platform event handlers,
 * and it creates the login helper. login is therefore only valid after configure. A successful
 * login ends in onLogin, which hands restored data to the subclass's originators. switchGameMode
 * resets most of that state and logs in again through the same path.
 */
package com.bralevo.ngm.games.common4.core;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.CampaignState;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.net.OfflineServer;
import com.bralevo.ngm.games.common4.core.net.ServerTimeout;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common4.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common4.core.project.LocalizedResourcesSupplier;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.DataBindingManager;
import com.bralevo.ngm.games.common4.core.ui.OrientationManager;
import com.bralevo.ngm.games.common4.core.ui.WaitingScene;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.SpriteParticlesModule;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.loader.JmmLoader;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base game client-side logic core.
 *
 * @param <T> broken game data type
 */
public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Created in the constructor and published through GameContext, so the handlers here and any
     * code reading GameContext share one instance.
     */
    protected UserContext userContext;

    /**
     * Null until configure assigns it. initUserContext, initMoneyFormatter, initCommunication and
     * createOfflineConfigurator all read it, so they must run after that assignment.
     */
    protected GameConfiguration config;

    /**
     * Set by the field initializer before the constructor body runs, which is why the constructor
     * can call init() on it at once.
     */
    protected IPlatformMessenger remotePlatformMessenger = GameContext.cp();

    /**
     * Assigned as the last step of initCommunication. login, switchGameMode and the relogin and
     * logout handlers dereference it, so they depend on configure having run first.
     */
    protected ILoginHelper<T> loginHelper;

    protected IMessenger<String> messenger;

    /**
     * Kept so the progress handler can unregister itself once loading reports 100 percent.
     */
    protected HandlerRegistration progressHandler;

    /**
     * Set in startGame, and the same holds for the two managers below. Before that they are null,
     * which is why shutdown checks each one.
     */
    private ConfigStateManager configStateManager;

    private OrientationManager orientationManager;

    private DataBindingManager dataBindingManager;

    /**
     * Context objects are published before any handler or resource is registered, so later code
     * can fetch them from GameContext.
     */
    public AbstractGameCore(GameClient gameClient, String basePath) {
        super(gameClient, basePath);
        remotePlatformMessenger.init();
        userContext = new UserContext();
        GameContext.setUserContext(userContext);
        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());
        // Replaces the whole balance with the platform amount. longValue() drops any fractional
        // part if the amount is a non-integral number.
        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                userContext.getBalance().init(event.getAmount().longValue());
            }
        });
        // Overridable and called from the constructor, so a subclass override runs before that
        // subclass's own field initializers.
        initResources();
    }

    protected void initResources() {
        // The supplier gets the lower-cased language, "en" when no argument is given, for example
        // "DE" becomes "de".
        Project.getVariables().register("lang", new LocalizedResourcesSupplier(getLanguage()));
    }

    protected JmmLoader createJmmLoader() {
        // Brand may be null when no brand argument was passed.
        return new LocalizedJmmLoader(getLanguage(), getBrand());
    }

    @Override
    protected ProjectLoader loader() {
        LocalizedJMPLoader loader = new LocalizedJMPLoader(this);
        loader.setJmmLoader(createJmmLoader());
        return loader;
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        SpriteParticlesModule.register();
        Modules.register(BaseGameModule.class);
        // The autotest module is registered only while the AUTOTEST flag is active.
        if(Flag.AUTOTEST.isActive()) {
            Modules.register(AutotestModule.class);
        }
    }

    @Override
    protected void registerDebugModules() {
        super.registerDebugModules();
        DebugModule.setShowByRequest(true);
    }

    @Override
    protected void startGame() {
        // The managers exist before the platform callback, so data binding is already in
        // GameContext while configuration runs. The orientation manager is only initialized inside
        // the callback.
        orientationManager = createOrientationManager();
        configStateManager = createConfigStateManager();
        dataBindingManager = createDataBindingManager();
        GameContext.setDataBinding(dataBindingManager);
        // The order inside the callback matters. configure creates config and loginHelper, the
        // debug check reads the configuration that configure just set, and login needs both.
        remotePlatformMessenger.initGame(new Runnable() {

            @Override
            public void run() {
                configure(Project.config());
                if (orientationManager != null) {
                    orientationManager.init();
                }
                // Debug needs both the configuration's permission and the DEBUG flag.
                if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
                    initDebug();
                }
                login();
            }
        });
    }

    /**
     * The orientation manager shuts down before the base core and the other two managers after it.
     * Each is null-checked because shutdown can run before startGame assigned them.
     */
    @Override
    public void shutdown() {
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        if (configStateManager != null) {
            configStateManager.shutdown();
        }
        if (dataBindingManager != null) {
            dataBindingManager.shutdown();
        }
        // Static network and debug state is cleared so a later core starts fresh.
        Network.destroy();
        GameDebug.reset();
    }

    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }

    /**
     * Private, unlike the other factory hooks, so subclasses cannot replace this manager.
     */
    private ConfigStateManager createConfigStateManager() {
        return new ConfigStateManager();
    }

    protected DataBindingManager createDataBindingManager() {
        return new DataBindingManager();
    }

    protected void initDebug() {
        Debug.addToStage();
        Stage.addOverlay(GameDebug.getInstance());
    }

    /**
     * Builds all configuration-dependent state in a fixed order. The platform configuration is
     * merged into the project tree only when the platform supplies one. initUserContext must
     * precede initMoneyFormatter and initNetworkManager, because both read the balance or offline
     * mode it sets.
     */
    protected void configure(JMObject<JMNode> jmm) {
        remotePlatformMessenger.getGameConfiguration(new Handler<JMObject<JMNode>>() {
            @Override
            public void handle(JMObject<JMNode> config) {
                if (config != null) {
                    jmm.mergeWith(config);
                }
            }
        });
        // createGameConfig is a subclass hook. Language and brand are then stamped onto whatever
        // it returns before it is published.
        config = createGameConfig();
        config.setLanguage(LocalizedResourcesSupplier.getLanguage(getLanguage()));
        config.setBrand(getBrand());
        GameContext.setConfig(config);
        GameContext.setupConfigs(jmm);

        // Passes the platform the settings, help and free-spins flags, then the supported
        // orientations, all taken from the freshly built configuration.
        remotePlatformMessenger.setSettingsState(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());
        remotePlatformMessenger.setSupportedOrientation(config.isLandscapeModeSupported(), config.isPortraitModeSupported());

        // Each request that outlives the configured timeout is reported through the overridable
        // getServerTimeoutHandler.
        ServerTimeout serverTimeout = new ServerTimeout(config.getServerTimeout());
        serverTimeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(serverTimeout);

        initUserContext();

        remotePlatformMessenger.readRegulations();

        initMoneyFormatter();
        // Regulations may change currency data, so each RegulationEvent rebuilds the formatter and
        // re-runs settings setup.
        Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
            @Override
            public void handle(RegulationEvent regulationEvent) {
                initMoneyFormatter();
                GameContext.settings().setup();
            }
        });

        initNetworkManager();
        initCommunication();
        initSettings();

        // The analytics section is cast without a check, so it must be an object node in the
        // project configuration.
        initAnalytics((JMObject<JMNode>) jmm.get("analytics"));

        GameContext.setCampaignState(new CampaignState());

        // Tells the platform the messenger is ready only after every handler above is registered,
        // so platform events that follow have a receiver.
        GameContext.cp().messengerReady();

        remotePlatformMessenger.setMenuState(false, false);
        remotePlatformMessenger.setUiElementsState(config.isShowPlatformPanel(), false);
    }

    protected void initAnalytics(JMObject<JMNode> cfg) {
        Analytics.init(cfg);
    }

    /**
     * Game mode comes from the "real" argument, with DEMO passed to parse as the default.
     */
    protected void initUserContext() {
        // game mode initialization
        String realParam = Project.arg("real").asText();
        GameMode gameMode = GameMode.parse(realParam, GameMode.DEMO);
        userContext.setGameMode(gameMode);

        GameData gameData = userContext.getGameData();
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());

        // Stays null when no username argument exists, which login later uses to choose the
        // storage key.
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));

        // offline balance initialization
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(config.getDemoBalance(), config.getLowBalance(), config.getDemoCurrencyCode());
        }
    }

    /**
     * Each formatting value comes from the platform's MoneyFormat and falls back to the
     * configuration when that value is null. For example, a null platform currency code with a
     * demo code of "EUR" gives "EUR". That maps "eur" to the sign and sets #currency.code to
     * "EUR". currencyCode must end up non-null, or toLowerCase throws.
     */
    protected void initMoneyFormatter() {
        Map<String, String> moneyFormats;
        String currencyCode;
        String currencySign;
        String decimalSeparator;
        String groupSeparator;
        // Boxed so a null from either source can be carried through.
        Boolean signPrefix;
        String currencySeparator;

        MoneyFormat format = GameContext.moneyFormat();
        if (format.getCurrencyCode() != null) {
            currencyCode = format.getCurrencyCode();
        } else {
            currencyCode = config.getDemoCurrencyCode();
        }

        if (format.getCurrencySign() != null) {
            currencySign = format.getCurrencySign();
        } else {
            currencySign = config.getDemoCurrencySign();
        }

        if (format.getDecimalSeparator() != null) {
            decimalSeparator = format.getDecimalSeparator();
        } else {
            decimalSeparator = config.getNumberSeparator();
        }

        if (format.getGroupSeparator() != null) {
            groupSeparator = format.getGroupSeparator();
        } else {
            groupSeparator = config.getGroupSeparator();
        }

        if (format.isSignPrefix() != null) {
            signPrefix = format.isSignPrefix();
        } else {
            signPrefix = config.isSignPrefix();
        }

        if (format.getCurrencySeparator() != null) {
            currencySeparator = format.getCurrencySeparator();
        } else {
            currencySeparator = config.getCurrencySeparator();
        }

        // Keeps the current amount but re-tags it with the chosen currency.
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);
        moneyFormats = new HashMap<>();
        moneyFormats.put(currencyCode.toLowerCase(), currencySign);
        Resources.getProvider().setText("#currency.code", currencyCode.toUpperCase());
        Resources.getProvider().setText("#currency.sign", currencySign);
        // Hiding the sign nulls the code only for the formatter. The text resources and the sign
        // map above already hold it.
        if (config.isHideCurrencySign()) {
            currencyCode = null;
        }
        GameContext.setMoneyFormatter(new CommonMoneyFormatter(moneyFormats, decimalSeparator, groupSeparator, currencyCode, currencySeparator, config.isKeepZeroDecimalNumber(), signPrefix));
    }

    protected void initNetworkManager() {
        boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);
        Network.setOffline(offline);
        // The offline server is configured even when online. switchGameMode later only toggles
        // Network.setOffline.
        Network.setOfflineServer(createOfflineConfigurator().configureServer(new OfflineServer()));
    }

    protected void initCommunication() {

        // Disconnect handling is opt-in. The guard makes repeated disconnect events no-ops once
        // Network is marked disconnected. The handler stops the timeout, blocks the UI, pauses,
        // marks the disconnect and fires the game's own DisconnectEvent. That event is fully
        // qualified to tell it from the client API type.
        if (config.isHandleDisconnect()) {
            Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
                @Override
                public void onEvent(DisconnectEvent responseMessage) {
                    if (!userContext.isOfflineMode() && !Network.isDisconnected()) {
                        Network.getTimeout().stop();
                        GameContext.blockUI();
                        GameContext.pause();
                        Network.setDisconnected(true);
                        Events.fire(new com.bralevo.ngm.games.common4.core.events.DisconnectEvent());
                    }
                }
            }, DisconnectEvent.class);
        }
        // Ignored in offline mode. A failed casino login is only logged. When isFirstLogin()
        // reports true, an error notification goes out instead of a relogin.
        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            @Override
            public void handle(CasinoLoggedInEvent event) {
                if (!userContext.isOfflineMode()) {
                    Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");
                    if (!event.isLoggedIn()) {
                        Logger.error("[AbstractGameCore] Platform could not login to casino");
                    } else {
                        if (loginHelper.isFirstLogin()) {
                            Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                            remotePlatformMessenger.sendGameErrorNotification(true);
                        } else {
                            Logger.info("[AbstractGameCore] Relogin");
                            // A successful relogin undoes the disconnect steps: it releases the
                            // UI, resumes, clears the disconnected flag and announces the
                            // reconnect.
                            loginHelper.relogin(new Callback<T>() {
                                @Override
                                public void onSuccess(T t) {
                                    remotePlatformMessenger.sendGameLoggedInRequest(true);

                                    GameContext.releaseUI();
                                    GameContext.resume();
                                    Network.setDisconnected(false);

                                    Events.fire(new ReconnectEvent());
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    remotePlatformMessenger.sendGameLoggedInRequest(false);
                                }
                            });
                        }
                    }
                }
            }
        });
        // A visible menu pauses the game and a hidden one resumes it.
        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            @Override
            public void handle(MainMenuMoveEvent event) {
                if (event.getShowMenu()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        Events.addHandler(PauseGameEvent.class, new Handler<PauseGameEvent>() {
            @Override
            public void handle(PauseGameEvent event) {
                if (event.isPaused()) {
                    GameContext.pause();
                } else {
                    GameContext.resume();
                }
            }
        });
        // block/unblock ui event handling
        Events.addHandler(BlockUIEvent.class, new Handler<BlockUIEvent>() {
            // Toggles input directly through Events rather than through GameContext.blockUI.
            @Override
            public void handle(BlockUIEvent blockUIEvent) {
                Events.setInteractionsDisabled(blockUIEvent.isBlocked());
            }
        });
        // disable/enable the game screen
        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            @Override
            public void handle(DisableGameScreenEvent disableGameScreenEvent) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                if (disableGameScreenEvent.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });
        // sound
        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            @Override
            public void handle(SoundVolumeEvent event) {
                // A volume of zero mutes and leaves the stored volume untouched. Any non-zero
                // value unmutes and applies that volume.
                Audio.setMuted(event.getVolume() == 0);
                if (!Audio.isMuted()) {
                    Audio.setVolume(event.getVolume());
                }
            }
        });
        // game mode
        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent event) {
                switchGameMode(event.getMode());
            }
        });
        // logout
        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent event) {
                loginHelper.logout();
                Audio.stopAll();
            }
        });
        // update current game mode (in case it was changed by platform)
        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            @Override
            public void handle(GameModeNotificationEvent event) {
                // Only moves away from REAL. A notification received while in any other mode
                // changes nothing.
                GameMode newMode = event.getGameMode();
                if(userContext.getGameMode() == GameMode.REAL && newMode != GameMode.REAL) {
                    userContext.setGameMode(newMode);
                }
            }
        });
        // loading progress
        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent event) {
                float progress = event.getPercent();
                GameContext.cp().sendLoadingProgress(event.getPercent());
                if (progress >= 100) {
                    remotePlatformMessenger.gameLoaded();
                    progressHandler.removeHandler();
                }
            }
        });
        // Created last, after every handler that may use it is registered.
        loginHelper = createLoginHelper();
    }

    protected void initSettings() {
        // setup runs before the settings are published, so readers never see an unset instance.
        final Settings settings = createSettings();
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        return new Settings();
    }

    /** Game login */
    protected void login() {

        // The storage key is game code, optional "_user" and "_first_load". Code "g1" with user
        // "u1" gives "g1_u1_first_load", and with no user "g1_first_load". firstLoad is true only
        // while the key is absent. Writing it afterward makes every later load false, because only
        // presence is tested.
        remotePlatformMessenger.readLoginData(new Runnable() {
            @Override
            public void run() {
                String user = userContext.getLoginData().getUserName();
                String key =
                        userContext.getGameData().getGameCode() +
                                ((user != null) ? "_" + user : "") +
                                "_first_load";
                Boolean firstLoad = new Boolean(GameContext.cp().getStorage().getItem(key) == null);
                GameContext.cp().getStorage().setItem(key, firstLoad.toString());
                userContext.getGameData().setFirstLoad(firstLoad);
            }
        });

        loginHelper.login(new Callback<T>() {

            @Override
            public void onSuccess(T t) {
                onLogin(t);
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed login is reported to the platform as not logged in.
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });
    }

    /**
     * Limits are cleared only when the mode really changes. From an online mode, it logs out only
     * when the target mode is also online, and it always resumes and clears the disconnected flag.
     * It then resets animations, game state, project, orientation and debug overlay. Finally it
     * blocks the UI, paints the stage once and logs in again.
     */
    public void switchGameMode(GameMode mode) {
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        remotePlatformMessenger.showCloseButton(false);
        remotePlatformMessenger.setMenuState(true, false);
        remotePlatformMessenger.sendGameBusyRequest(false);

        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }

        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }

            GameContext.resume();
            Network.setDisconnected(false);
        }
        userContext.setGameMode(mode);
        // Network follows the new mode. The offline server set up in initNetworkManager is reused.
        Network.setOffline(userContext.isOfflineMode());
        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());
        GameContext.reset();
        Project.cleanup();

        if (orientationManager != null) {
            orientationManager.reset();
        }

        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Stage.addOverlay(GameDebug.getInstance());
        }

        GameContext.blockUI();

        Stage.paint(Project.clock());
        login();
    }

    /**
     * The request class name is logged, the UI is blocked and the platform is notified. Nothing
     * here releases the UI again.
     */
    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        return new Handler<Class<? extends Message>>() {
            @Override
            public void handle(Class<? extends Message> requestMessage) {
                Logger.error("[AbstractGameCore] Server does not respond on request: " + requestMessage.getName());
                GameContext.blockUI();
                remotePlatformMessenger.sendServerTimeoutNotification();
            }
        };
    }

    protected GameLimits createGameLimits() {
        return new GameLimits();
    }

    protected IOfflineConfigurator createOfflineConfigurator() {
        return new CasinoOfflineConfigurator(config);
    }

    protected GameConfiguration createGameConfig() {
        return new GameConfiguration();
    }

    protected void onLogin(T brokenData) {
        remotePlatformMessenger.getSettings();
        remotePlatformMessenger.readRegulations();
        remotePlatformMessenger.sendGameLoggedInRequest(true);
        // Restoration runs only when the game data is flagged as broken and the login actually
        // returned data.
        if (GameContext.gameData().isBroken() && brokenData != null) {
            restore(brokenData);
        }
    }

    /**
     * Each originator restores from the same data in list order. A null list skips restoration.
     */
    protected void restore(T brokenData) {
        List<GameStateOriginator<T>> originators = getOriginators();
        if (originators != null) {
            for (GameStateOriginator<T> originator : originators) {
                originator.restore(brokenData);
            }
        }
    }

    protected String getLanguage() {
        return Project.arg("language").asText("en").toLowerCase();
    }

    /**
     * Absent brand stays null. A present one is lower-cased.
     */
    protected String getBrand() {
        String brand = Project.arg("brand").asText(null);
        return brand != null ? brand.toLowerCase() : null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Game lifecycle handling
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onPause() {
        // Rendering stops before the context pauses. onResume mirrors this by resuming first and
        // rendering after.
        Stage.stopRender();
        GameContext.pause();
    }

    @Override
    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    @Override
    public void onFatalError(Throwable fatal) {
        // The base handling runs first, then the platform receives a crash notification.
        super.onFatalError(fatal);
        remotePlatformMessenger.sendGameCrashNotification();
    }

    /**
     * Called once in each configure run, and its result serves login, relogin, logout and mode
     * switches.
     */
    protected abstract ILoginHelper<T> createLoginHelper();

    protected abstract Class<T> getBrokenDataClass();

    /**
     * Read on every restore. It may return null to skip restoration.
     */
    protected abstract List<GameStateOriginator<T>> getOriginators();
}
