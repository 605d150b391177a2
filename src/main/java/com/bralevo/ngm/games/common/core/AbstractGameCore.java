/*
 * Bootstraps a game on top of BaseGameCore and wires it to the host platform through shared static
 * holders such as GameContext, Network, Events and Audio. The constructor creates the platform
 * messenger and user context and publishes them. The project loader extends each selected config
 * module with language, brand, device and audio file lists and reports files that failed to parse.
 * startGame runs configure, which parses the configuration, then sets up the user context, money
 * formatting, network, event handlers, settings, analytics and jackpot scenes, in that order.
 * login, onLogin and restore then sign the user in and replay an interrupted round through
 * subclass-supplied originators, and switchGameMode resets everything and logs in again.
 */
package com.bralevo.ngm.games.common.core;

import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.Message;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.exceptions.DataException;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.Soundtrack;
import com.bralevo.ngm.games.common.core.autotest.AutotestModule;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.DisableGameScreenEvent;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.ReconnectEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.CampaignState;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.net.OfflineServer;
import com.bralevo.ngm.games.common.core.net.ServerTimeout;
import com.bralevo.ngm.games.common.core.platform.MessageHandler;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.BlockUIEvent;
import com.bralevo.ngm.games.common.core.platform.events.CasinoLoggedInEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common.core.platform.events.GameModeNotificationEvent;
import com.bralevo.ngm.games.common.core.platform.events.MainMenuMoveEvent;
import com.bralevo.ngm.games.common.core.platform.events.MuteSoundEvent;
import com.bralevo.ngm.games.common.core.platform.events.PauseGameEvent;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SoundVolumeEvent;
import com.bralevo.ngm.games.common.core.platform.events.SwitchGameModeEvent;
import com.bralevo.ngm.games.common.core.ui.OrientationManager;
import com.bralevo.ngm.games.common.core.ui.WaitingScene;
import com.bralevo.ngm.games.common.core.ui.animation.tween.ShiftBackgroundAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportPathTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.tween.VportTranslate;
import com.bralevo.ngm.games.common.core.ui.animation.widget.AlphaAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.ScaleAnimation;
import com.bralevo.ngm.games.common.core.ui.animation.widget.SpritesGroup;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.layout.CenterHBoxLayout;
import com.bralevo.ngm.games.common.core.ui.layout.CenterVBoxLayout;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.AgeOfGodsScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.AgeOfGodsView;
import com.bralevo.ngm.games.common.core.ui.view.AoGLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelLoadingView;
import com.bralevo.ngm.games.common.core.ui.view.MarvelView;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.InfoPopup;
import com.bralevo.ngm.games.common.core.ui.widgets.MultistateButton;
import com.bralevo.ngm.games.common.core.ui.widgets.ReversePanel;
import com.bralevo.ngm.games.common.core.ui.widgets.ScrollBar;
import com.bralevo.ngm.games.common.core.ui.widgets.SelectTable;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.games.common.core.utils.CommonMoneyFormatter;
import com.bralevo.ngm.games.common.core.utils.LocalizationUtils;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.BaseGameCore;
import com.bralevo.ngm.uicore.events.common.ProgressEvent;
import com.bralevo.ngm.uicore.module.debug.Debug;
import com.bralevo.ngm.uicore.module.debug.DebugModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.project.loader.ProjectLoader;
import com.bralevo.utils.Mime;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.concurrent.Batch;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Future;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Reflection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractGameCore<T extends ResponseMessage> extends BaseGameCore {

    /**
     * Published to GameContext in the constructor, so the handlers below and other code read and
     * change the same instance.
     */
    protected UserContext userContext;
    /**
     * Null until configure runs from startGame, so anything that reads it must run after that
     * point.
     */
    protected GameConfiguration config;
    protected PlatformMessenger remotePlatformMessenger;
    /**
     * Optional; the default getMessenger returns null, which also skips the RegulationEvent
     * handler in configure.
     */
    protected IMessenger<String> messenger;
    /**
     * Assigned only at the end of initCommunication; the relogin, logout and login paths all call
     * it, so they must not run before configure.
     */
    protected ILoginHelper<T> loginHelper;
    /**
     * Kept so the progress handler can unregister itself once loading reaches 100 percent.
     */
    protected HandlerRegistration progressHandler;
    private OrientationManager orientationManager;

    /**
     * createPlatformMessenger and getMessenger are overridable and run here during construction,
     * before a subclass's own field initializers, so overrides must not depend on subclass
     * instance fields.
     */
    public AbstractGameCore(GameClient gameClient, String jmp) {
        super(gameClient, jmp);

        // Created first because GameContext.setPlatformMessenger below publishes it.
        remotePlatformMessenger = createPlatformMessenger();

        userContext = new UserContext();
        messenger = getMessenger();
        if (messenger != null) {
            messenger.initHandler(new MessageHandler());
        }

        GameContext.setUserContext(userContext);
        GameContext.setPlatformMessenger(remotePlatformMessenger);
        GameContext.setRegulations(new Regulations());
        GameContext.setMoneyFormat(new MoneyFormat());
        GameContext.setWaitScreen(new WaitingScene());

        // Registered for the object's whole lifetime; the platform's amount is narrowed with
        // longValue before the balance is reinitialised.
        Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent setGameBalanceEvent) {
                userContext.getBalance().init(setGameBalanceEvent.getAmount().longValue());
            }
        });
    }

    protected PlatformMessenger createPlatformMessenger() {
        // By default wraps getRemoteMessenger, which returns null unless a subclass overrides it.
        return new PlatformMessenger(getRemoteMessenger());
    }

    @Override
    protected ProjectLoader loader() {
        return new JMPLoader(this) {

            @Override
            protected void proceedLoadErrors(Batch<String, JMObject<JMNode>> batch) {
                List<String> parseFailed = new java.util.ArrayList<String>();
                for (String path : batch.getKeys()) {
                    Future<JMObject<JMNode>> future = batch.getItem(path);
                    // Only futures that ended with an exception are looked at, and each of them is
                    // logged.
                    if (future.hasException()) {
                        Throwable e = future.exception();
                        Logger.warn("Config file '" + path + "' wasn't loaded correctly, " + Reflection.simpleName(e) + " " + e.getMessage());
                        if (e instanceof DataException) {
                            // A DataException whose payload contains both "html" and "body" is
                            // logged but left out of the report; every other DataException path is
                            // reported as a parse failure.
                            if (!isHtmlPage(((DataException) e).getData())) {
                                parseFailed.add(path);
                            }
                        }
                    }
                }
                // Paths are joined with ",<br>", so failures in a.jmm and b.jmm produce
                // "Configuration file(s) error: <br>[a.jmm,<br>b.jmm]".
                if (!parseFailed.isEmpty() && remotePlatformMessenger != null) {
                    remotePlatformMessenger.sendListOfFailedJmms("Configuration file(s) error: <br>[" + StrUtils.implode(parseFailed, ",<br>") + "]");
                }
            }

            @Override
            public JMObject<JMNode> selectModule(JMObject<JMNode> modules) {
                // The base selection runs first, then extra file names are appended to its "jmms"
                // array in this order: localized branded, localized, branded, device-specific and
                // finally OGG audio files.
                JMObject<JMNode> module = super.selectModule(modules);
                if (module != null) {
                    // The array is changed in place, so the returned module carries the additions;
                    // the cast requires "jmms" to be a JSON array.
                    JMArray<JMNode> jmms = (JMArray<JMNode>) module.get("jmms");
                    addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(module.get("localizedBrandedJmms"), new ArrayList<String>()), AbstractGameCore.this.getLanguage(), AbstractGameCore.this.getBrand()));
                    // A null brand asks LocalizationUtils for files that depend on the language
                    // only.
                    addJmms(jmms, LocalizationUtils.getLocalizedBrandedJmms(JMM.stringCollection(module.get("localization"), new ArrayList<String>()), AbstractGameCore.this.getLanguage(), null));
                    addJmms(jmms, LocalizationUtils.getBrandedJmms(JMM.stringCollection(module.get("branding"), new ArrayList<String>()), AbstractGameCore.this.getBrand()));
                    // Phone is tested before tablet, and a device that is neither reads the key
                    // derived from UNKNOWN.
                    if (Device.getInfo().isPhone()) {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.PHONE);
                    } else if (Device.getInfo().isTablet()) {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.TABLET);
                    } else {
                        addDeviceSpecificJmms(module, DeviceInfo.Type.UNKNOWN);
                    }
                    // The "audio.ogg" list is added only when the device's preferred audio format
                    // equals OGG.
                    if (Device.getFeature(Media.class).preferredAudioFormat().equals(Mime.Audio.OGG)) {
                        addDeviceSpecificJmms(module, "audio.ogg");
                    }
                }
                return module;
            }

            private void addJmms(JMArray<JMNode> jmms, List<String> newJmms) {
                for (String jmm : newJmms) {
                    jmms.add(jmm);
                }
            }

            private void addDeviceSpecificJmms(JMObject<JMNode> module, DeviceInfo.Type deviceType) {
                // The key is the lowercased string form of the device type, so the module's lists
                // must use lowercase keys.
                addDeviceSpecificJmms(module, deviceType.toString().toLowerCase());
            }

            private void addDeviceSpecificJmms(JMObject<JMNode> module, String key) {
                JMArray<JMNode> jmms = (JMArray<JMNode>) module.get("jmms");
                // An empty list is passed as the default, which covers a module that has no entry
                // for this key.
                List<String> phoneJmms = JMM.stringCollection(module.get(key), new ArrayList<String>());
                for (String jmm : phoneJmms) {
                    jmms.add(jmm);
                }
            }

            private boolean isHtmlPage(Object page) {
                // Both tests are case-sensitive substring checks on the payload's toString.
                return page.toString().contains("html") && page.toString().contains("body");
            }
        };
    }

    @Override
    protected void registerLayouts() {
        super.registerLayouts();

        // These names are the layout identifiers that configuration files use to pick the centring
        // layouts.
        Widgets.registerLayout("chbox", CenterHBoxLayout.class);
        Widgets.registerLayout("cvbox", CenterVBoxLayout.class);
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // Each string is the widget type name that configuration files use to create the class
        // next to it.
        Widgets.register("sliderbar", SliderBar.class);
        Widgets.register("scrollbar", ScrollBar.class);
        Widgets.register("select-table", SelectTable.class);

        Widgets.register("reversable", ReversePanel.class);
        Widgets.register("ms-button", MultistateButton.class);

        Widgets.register("confirm-popup", ConfirmPopup.class);
        Widgets.register("info-popup", InfoPopup.class);
        //Animations
        Widgets.register("scale-animation", ScaleAnimation.class);
        Widgets.register("alpha-animation", AlphaAnimation.class);
        Widgets.register("sprites-group", SpritesGroup.class);
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();

        // Names under which configuration files refer to these tween animations.
        Animations.register("vportTranslate", VportTranslate.class);
        Animations.register("vportPathTranslate", VportPathTranslate.class);
        Animations.register("shiftBackgroundAnimation", ShiftBackgroundAnimation.class);
    }

    @Override
    protected void registerSoundTypes() {
        super.registerSoundTypes();

        // Lets configuration files declare sounds of type "soundtrack".
        Audio.registerSound("soundtrack", Soundtrack.class);
    }

    @Override
    protected void registerModules() {
        super.registerModules();

        // The autotest module is registered only when the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(AutotestModule.class);
        }
    }

    @Override
    protected void registerDebugModules() {
        super.registerDebugModules();

        // The debug module is not shown by default, only when requested.
        DebugModule.setShowByRequest(true);
    }

    @Override
    protected void startGame() {
        // The manager is created before configure but initialised after it, so init can rely on
        // the parsed configuration.
        orientationManager = createOrientationManager();
        configure(Project.config());
        if (orientationManager != null) {
            orientationManager.init();
        }
        // GameContext.config() returns the configuration that configure stored, so this check must
        // follow it; both the config switch and the DEBUG flag are required.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }
        // The extra fonts are registered only for games that support the Age of Gods jackpot.
        if (config.isAgeOfGodsJackpotSupported()) {
            Resources.registerFont("Adonais_regular", "Adonais_new.ttf");
            Resources.registerFont("MyriadPro", "MyriadPro-BoldCond.otf");
        }
    }

    @Override
    public void shutdown() {
        // The orientation manager is shut down before the base shutdown, and then the static
        // Network state is cleared so that a later core starts without a stale manager, a running
        // timeout or a disconnected flag.
        if (orientationManager != null) {
            orientationManager.shutdown();
        }
        super.shutdown();
        Network.setManager(null);
        if (Network.getTimeout() != null) {
            // The timeout is destroyed before it is unset, since Network would no longer hold a
            // reference to it afterwards.
            Network.getTimeout().destroy();
            Network.setTimeout(null);
        }
        Network.setDisconnected(false);

        GameDebug.reset();
    }

    protected OrientationManager createOrientationManager() {
        return new OrientationManager();
    }

    protected void initDebug() {
        // Adds both the generic debug view and the game debug overlay to the stage.
        Debug.addToStage();
        Stage.addOverlay(GameDebug.getInstance());
    }

    protected IMessenger<String> getMessenger() {
        return null;
    }

    protected IRemoteMessenger<String> getRemoteMessenger() {
        return null;
    }

    protected abstract ILoginHelper<T> createLoginHelper();

    protected void configure(final JMObject<JMNode> jmm) {
        // The merge into jmm reaches the configuration parsed below only if this handler has run
        // by the time parseGameConfig reads jmm; a null reply leaves jmm unchanged.
        remotePlatformMessenger.getGameConfiguration(new Handler<JMObject<JMNode>>() {
            @Override
            public void handle(JMObject<JMNode> config) {
                if (config != null) {
                    jmm.mergeWith(config);
                }
            }
        });

        config = parseGameConfig(jmm);
        // Language and brand come from the launch arguments, not from the parsed configuration.
        config.setLanguage(getLanguage());
        config.setBrand(getBrand());
        GameContext.setGameConfig(config);

        remotePlatformMessenger.sendSetSettingsStateRequest(config.isSettingsEnabled(), config.isHelpEnabled(), config.isFreeSpinsBonusSupported());
        remotePlatformMessenger.sendPlatformSupportedOrientationRequest(config.isLandscapeModeSupported(), config.isPortraitModeSupported());

        // Its error callback blocks the UI and notifies the platform when a request gets no answer
        // in the configured time.
        ServerTimeout serverTimeout = new ServerTimeout(config.getServerTimeout());
        serverTimeout.setErrorCallback(getServerTimeoutHandler());
        Network.setTimeout(serverTimeout);

        // The order matters: the user context needs config, the money formatter reinitialises the
        // balance that initUserContext set up, and initNetworkManager reads the game mode chosen
        // there.
        initUserContext();
        initMoneyFormatter();
        if (messenger != null) {
            // Formatting and settings are rebuilt on each RegulationEvent so that values sent
            // later by the platform replace the defaults from configuration.
            Events.addHandler(RegulationEvent.class, new Handler<RegulationEvent>() {
                @Override
                public void handle(RegulationEvent regulationEvent) {
                    initMoneyFormatter();
                    GameContext.settings().setup();
                }
            });
        }
        initNetworkManager();
        // Registers the platform event handlers and creates the login helper.
        initCommunication();
        initSettings();

        // The cast requires the "analytics" entry to be a JSON object.
        initAnalytics((JMObject<JMNode>) jmm.get("analytics"));

        // The campaign state is published before messengerReady is called on it.
        GameContext.setCampaignState(new CampaignState());
        GameContext.cp().messengerReady();

        remotePlatformMessenger.sendSetUiElementsStateRequest(true, true, config.isShowPlatformPanel(), false);

        configureJackpotSupport();
    }

    protected void configureJackpotSupport() {
        // If both jackpot flags are set, only the Marvel scenes are registered; the main scenes
        // are cached, the loading scenes are not.
        if (config.isMarvelJackpotSupported()) {
            Scenes.register(MarvelLoadingScene.class, MarvelLoadingView.class);
            Scenes.register(MarvelScene.class, MarvelView.class).setCache(true);
        } else if (config.isAgeOfGodsJackpotSupported()) {
            Scenes.register(AgeOfGodsLoadingScene.class, AoGLoadingView.class);
            Scenes.register(AgeOfGodsScene.class, AgeOfGodsView.class).setCache(true);
        }
    }

    protected void initAnalytics(JMObject<JMNode> cfg) {
        Analytics.init(cfg);
    }

    protected void initUserContext() {
        // The "real" launch argument is parsed into a game mode, and DEMO is used when it cannot
        // be parsed.
        String realParam = Project.arg("real").asText();
        GameMode gameMode = GameMode.parse(realParam, GameMode.DEMO);
        userContext.setGameMode(gameMode);

        GameData gameData = userContext.getGameData();
        // Limits come from the createGameLimits hook, so a subclass can supply its own limit type.
        gameData.setLimits(createGameLimits());
        gameData.setGameCode(config.getGameCode());
        gameData.setGameVersion(config.getGameVersion());

        // The user name is null when the "username" argument is absent; login later overwrites it
        // with the platform's value.
        userContext.getLoginData().setUserName(Project.arg("username").asText(null));

        // In offline mode the balance starts from the configured demo balance, low-balance
        // threshold and demo currency.
        if (userContext.isOfflineMode()) {
            userContext.getBalance().init(
                    config.getDemoBalance(),
                    config.getLowBalance(),
                    config.getDemoCurrencyCode()
            );
        }
    }

    /**
     * Each value is taken from the platform's MoneyFormat when it is non-null and from
     * configuration otherwise; for example, a null platform currency code with a demo code of
     * "EUR" yields "EUR". The formatter is rebuilt in full, so a repeated call after a
     * RegulationEvent replaces the old one.
     */
    protected void initMoneyFormatter() {
        MoneyFormat format = GameContext.moneyFormat();
        String currencyCode = format.getCurrencyCode() != null ? format.getCurrencyCode() : config.getDemoCurrencyCode();
        String currencySign = format.getCurrencySign() != null ? format.getCurrencySign() : config.getDemoCurrencySign();
        String decimalSeparator = format.getDecimalSeparator() != null ? format.getDecimalSeparator() : config.getNumberSeparator();
        String groupSeparator = format.getGroupSeparator() != null ? format.getGroupSeparator() : config.getGroupSeparator();
        Boolean signPrefix = format.isSignPrefix() != null ? format.isSignPrefix() : config.isSignPrefix();
        String s = format.getCurrencySeparator() != null ? format.getCurrencySeparator() : config.getCurrencySeparator();

        // Keeps the current amount and only switches the balance to the chosen currency code.
        userContext.getBalance().init(userContext.getBalance().getAmount(), currencyCode);

        Map<String, String> moneyFormats = new HashMap<>();
        // The sign is stored under the lowercased code, so "EUR" becomes the key "eur".
        moneyFormats.put(currencyCode.toLowerCase(), currencySign);

        GameContext.setMoneyFormatter(new CommonMoneyFormatter(moneyFormats, decimalSeparator, groupSeparator, currencyCode, s, config.isKeepZeroDecimalNumber(), signPrefix));
    }

    protected void initNetworkManager() {
        boolean offline = userContext.isOfflineMode();
        Logger.debug("[AbstractGameCore] NetworkManager is offline: " + offline);
        // The offline flag follows the game mode set in initUserContext.
        Network.setOffline(offline);

        // An offline server is configured every time, whatever the current mode, so switching to
        // offline later has one ready.
        Network.setOfflineServer(createOfflineConfigurator().configureServer(new OfflineServer()));
    }

    protected void initCommunication() {
        // The disconnect handler is added only when configuration asks for it.
        if (config.isHandleDisconnect()) {
            Network.registerEventHandler(new IEventHandler<DisconnectEvent>() {
                @Override
                public void onEvent(DisconnectEvent event) {
                    // Ignored in offline mode; the isDisconnected check means repeated disconnect
                    // events stop the timeout, block the UI and pause only once.
                    if (!userContext.isOfflineMode()) {
                        if (!Network.isDisconnected()) {
                            Network.getTimeout().stop();
                            GameContext.blockUI();
                            GameContext.pause();
                            Network.setDisconnected(true);
                            // This is the game-level DisconnectEvent, separate from the client API
                            // event handled here, and it tells the game screens about the
                            // disconnect.
                            Events.fire(new com.bralevo.ngm.games.common.core.events.DisconnectEvent());
                        }
                    }
                }
            }, DisconnectEvent.class);
        }
        // handle relogin to casino
        Events.addHandler(CasinoLoggedInEvent.class, new Handler<CasinoLoggedInEvent>() {
            @Override
            public void handle(CasinoLoggedInEvent event) {
                if (!userContext.isOfflineMode()) {
                    Logger.debug("[AbstractGameCore] CasinoLoggedInEvent received");
                    if (event.isLoggedIn()) {
                        // A relogin is attempted only after a first login has already happened;
                        // otherwise the platform gets an error notification.
                        if (!loginHelper.isFirstLogin()) {
                            Logger.info("[AbstractGameCore] Relogin");
                            loginHelper.relogin(new Callback<T>() {
                                @Override
                                public void onSuccess(T data) {
                                    // A successful relogin reverses the disconnect steps: UI
                                    // released, game resumed, flag cleared, then ReconnectEvent
                                    // fired.
                                    remotePlatformMessenger.sendGameLoggedInRequest(true);
                                    GameContext.releaseUI();
                                    GameContext.resume();
                                    Network.setDisconnected(false);
                                    Events.fire(new ReconnectEvent());
                                }

                                @Override
                                public void onFailure(Throwable ex) {
                                    remotePlatformMessenger.sendGameLoggedInRequest(false);
                                }
                            });
                        } else {
                            Logger.error("[AbstractGameCore] Relogin is impossible due to previous game login was started!");
                            remotePlatformMessenger.sendGameErrorNotification(true);
                        }
                    } else {
                        Logger.error("[AbstractGameCore] Platform could not login to casino");
                    }
                }
            }
        });

        Events.addHandler(MainMenuMoveEvent.class, new Handler<MainMenuMoveEvent>() {
            @Override
            public void handle(MainMenuMoveEvent event) {
                // Opening the main menu pauses the game and closing it resumes it.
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

        Events.addHandler(BlockUIEvent.class, new Handler<BlockUIEvent>() {
            @Override
            public void handle(BlockUIEvent event) {
                // The platform's block request disables or enables user interaction directly.
                Events.setInteractionsDisabled(event.isBlocked());
            }
        });

        Events.addHandler(DisableGameScreenEvent.class, new Handler<DisableGameScreenEvent>() {
            @Override
            public void handle(DisableGameScreenEvent event) {
                Logger.debug("[AbstractGameCore] DisableGameScreenEvent caught");
                if (event.isDisabled()) {
                    GameContext.blockUI();
                } else {
                    GameContext.releaseUI();
                }
            }
        });

        Events.addHandler(MuteSoundEvent.class, new Handler<MuteSoundEvent>() {
            @Override
            public void handle(MuteSoundEvent muteSoundEvent) {
                Audio.mute(muteSoundEvent.isMuted());
            }
        });

        Events.addHandler(SoundVolumeEvent.class, new Handler<SoundVolumeEvent>() {
            @Override
            public void handle(SoundVolumeEvent soundVolumeEvent) {
                // A volume of zero mutes; any other volume unmutes and then applies that volume.
                Audio.mute(soundVolumeEvent.getVolume() == 0);
                if (!Audio.isMuted()) {
                    Audio.setVolume(soundVolumeEvent.getVolume());
                }
            }
        });

        Events.addHandler(SwitchGameModeEvent.class, new Handler<SwitchGameModeEvent>() {
            @Override
            public void handle(SwitchGameModeEvent switchGameModeEvent) {
                switchGameMode(switchGameModeEvent.getMode());
            }
        });

        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent event) {
                // Logs out of the server session and silences every sound.
                loginHelper.logout();
                Audio.stopAll();
            }
        });

        Events.addHandler(GameModeNotificationEvent.class, new Handler<GameModeNotificationEvent>() {
            @Override
            public void handle(GameModeNotificationEvent event) {
                GameMode newMode = event.getGameMode();
                // Only a change from REAL to another mode is applied; every other transition the
                // platform reports is ignored.
                if (userContext.getGameMode() == GameMode.REAL && newMode != GameMode.REAL) {
                    userContext.setGameMode(newMode);
                }
            }
        });

        progressHandler = Events.addHandler(ProgressEvent.class, new Handler<ProgressEvent>() {
            @Override
            public void handle(ProgressEvent progressEvent) {
                // Each step is forwarded to the platform, and at 100 percent or more the handler
                // removes itself through the stored registration.
                float progress = progressEvent.getPercent();
                GameContext.cp().sendLoadingProgress(progressEvent.getPercent());
                if (progress >= 100) {
                    progressHandler.removeHandler();
                }
            }
        });

        // Created last, after every handler that uses it has been registered.
        loginHelper = createLoginHelper();
    }

    protected void initSettings() {
        Settings settings = createSettings();
        // Settings are set up before being published, so readers of GameContext never see an
        // unconfigured instance.
        settings.setup();
        GameContext.setSettings(settings);
    }

    protected Settings createSettings() {
        return new Settings();
    }

    protected void login() {
        // User data and the game login are requested independently, and the code does not order
        // their callbacks.
        remotePlatformMessenger.getUserData(new Callback<UserData>() {
            @Override
            public void onSuccess(UserData result) {
                String user = result.getUserName();
                userContext.getLoginData().setUserName(user);
                userContext.getLoginData().setSessionId(result.getWindowId());
                // The storage key holds the game code plus the user name when known, for example
                // "slot1_bob_first_load" or "slot1_first_load" without a user.
                String key = userContext.getGameData().getGameCode() + (user != null ? "_" + user : "") + "_first_load";
                // firstLoad is true only when the key was missing; writing it back means the next
                // load with the same key finds it and gets false.
                Boolean firstLoad = new Boolean(Resources.storage().getItem(key) == null);
                Resources.storage().setItem(key, firstLoad.toString());
                userContext.getGameData().setFirstLoad(firstLoad);
            }

            @Override
            public void onFailure(Throwable cause) {
            }
        });

        loginHelper.login(new Callback<T>() {

            @Override
            public void onSuccess(T brokenData) {
                onLogin(brokenData);
            }

            @Override
            public void onFailure(Throwable ex) {
                // A failed login is reported to the platform as not logged in; onLogin runs only
                // on success.
                remotePlatformMessenger.sendGameLoggedInRequest(false);
            }
        });
    }

    public void switchGameMode(GameMode mode) {
        Logger.debug("[AbstractGameCore] Switch game mode from \"" + userContext.getGameMode() + "\" to \"" + mode + "\"");
        // The platform UI is put into a neutral state before the switch.
        remotePlatformMessenger.showCloseButton(false);
        remotePlatformMessenger.sendSetUiElementsStateRequest(Boolean.TRUE, Boolean.FALSE);
        remotePlatformMessenger.sendGameBusyRequest(false);

        // Limits belong to the old mode, so they are cleared only when the mode really changes.
        if (userContext.getGameMode() != mode) {
            userContext.getGameData().getLimits().clear();
        }

        // When the current mode is online, the server session is logged out only if the target
        // mode is also online; in both online cases the game is resumed and the disconnected flag
        // is cleared.
        if (!userContext.isOfflineMode()) {
            if (!userContext.isOfflineMode(mode)) {
                loginHelper.logout();
            }
            GameContext.resume();
            Network.setDisconnected(false);
        }
        // The mode must be set before Network.setOffline, which reads it through isOfflineMode.
        userContext.setGameMode(mode);

        Network.setOffline(userContext.isOfflineMode());

        // Animations are stopped and listeners are told to reset before GameContext and the
        // project are cleaned up.
        Events.fire(new StopAllAnimationsEvent());
        Events.fire(new GameResetEvent());
        GameContext.reset();

        Project.cleanup();
        if (orientationManager != null) {
            orientationManager.reset();
        }

        // The debug overlay is reset and added again under the same conditions as in startGame.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            GameDebug.reset();
            Stage.addOverlay(GameDebug.getInstance());
        }

        // The UI is blocked and one frame is painted before logging in again with the new mode.
        GameContext.blockUI();
        Stage.paint(Project.clock());

        login();
    }

    protected Handler<Class<? extends Message>> getServerTimeoutHandler() {
        return new Handler<Class<? extends Message>>() {
            @Override
            public void handle(Class<? extends Message> requestMessage) {
                // The name of the message class that timed out is logged, the UI is blocked and
                // the platform is told about the timeout.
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
        // Reads config, so it can only be called after configure has parsed it.
        return new CasinoOfflineConfigurator(config);
    }

    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        return new ConfigurationParser(jmmConfig).getConfig();
    }

    protected void onLogin(T brokenData) {
        remotePlatformMessenger.sendRegulationsRequest();
        remotePlatformMessenger.sendGameLoggedInRequest(true);
        remotePlatformMessenger.sendSetUiElementsStateRequest(Boolean.TRUE, Boolean.TRUE);

        // A broken round is restored only when the game data marks it as broken and the login
        // actually returned data for it.
        if (GameContext.gameData().isBroken() && brokenData != null) {
            restore(brokenData);
        }
    }

    protected void restore(T brokenData) {
        // Originators restore in list order, and a null list skips the restore.
        List<GameStateOriginator<T>> originators = getOriginators();
        if (originators != null) {
            for (GameStateOriginator<T> originator : originators) {
                originator.restore(brokenData);
            }
        }
    }

    protected String getLanguage() {
        // Defaults to "en" and is lowercased, so "DE" becomes "de".
        return Project.arg("language").asText("en").toLowerCase();
    }

    protected String getBrand() {
        // Null when the "brand" argument is absent; otherwise lowercased.
        String brand = Project.arg("brand").asText(null);
        return (brand != null) ? brand.toLowerCase() : null;
    }

    protected abstract List<GameStateOriginator<T>> getOriginators();

    protected abstract Class<T> getBrokenDataClass();

    @Override
    public void onPause() {
        // Rendering stops before the game pauses, and onResume undoes these steps in reverse
        // order.
        Stage.stopRender();
        GameContext.pause();
    }

    @Override
    public void onResume() {
        GameContext.resume();
        Stage.startRender();
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public void onFatalError(Throwable e) {
        // The base handling runs first, and then the platform is told that the game crashed.
        super.onFatalError(e);
        remotePlatformMessenger.sendGameCrashNotification();
    }
}
