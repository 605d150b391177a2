/*
 * Base main game scene that links the game view to the platform messenger, the event bus, the
 * debug cheats and per-user storage. init must run first, since it creates the handler list, the
 * resources helper and the pause listener, and subclasses then register event handlers through
 * configurePlatform and configureEngine. Help and similar pages are shown in a WebView through
 * showFrame and closed through closeFrame, which pause the game and restore it. reset removes
 * every registered handler and the pause listener, and the empty protected methods are hooks for
 * concrete games.
 */
package com.bralevo.ngm.games.common.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.core.events.SceneShown;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common.core.platform.events.HelpParametersEvent;
import com.bralevo.ngm.games.common.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.ngm.uicore.widget.controls.natives.WebView;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Type parameter T is the view the scene drives; showFrame takes its WebView from it.
 */
public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {

    /**
     * Set by showFrame and kept afterwards; the close handlers act only while it is non-null and
     * visible.
     */
    private WebView webView;
    /**
     * Registrations made in configurePlatform and configureEngine, removed together by reset.
     */
    protected List<HandlerRegistration> handlers;

    protected BaseResourcesHelper resources;
    protected Storage storage;

    /**
     * Created only when debug is allowed and the DEBUG flag is on; onShow and onHide test the same
     * condition before touching it.
     */
    protected CheatSection cheats;
    protected ChangeListener<Boolean> pauseListener;

    @Override
    public void init() {
        // The same UI state is restored by closeFrame after a web frame is closed.
        GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);

        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }

        storage = Resources.storage();
        handlers = new ArrayList<>();
        resources = createResourcesHelper();
        resources.setLoader(getLoader());

        // Kept in a field so reset can remove this exact listener; a null new value is treated
        // like false and resumes.
        GameContext.getPauseProperty().addListener(pauseListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(final ObservableValue<? extends Boolean> v, final Boolean oldVal, final Boolean newVal) {
                if (newVal != null && newVal) {
                    BaseMainScene.this.pause();
                } else {
                    BaseMainScene.this.resume();
                }
            }
        });
    }

    protected void initDebug() {

        DebugScene.Debug dbg = GameDebug.getInstance().getDebug();
        // The first handler hides the debug panel and applies the cheats with run set to true; the
        // second applies them with run set to false.
        cheats = new CheatSection(new Handler<List<String>>() {
            @Override
            public void handle(final List<String> cheat) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(cheat, true);
            }
        }, new Handler<List<String>>() {
            @Override
            public void handle(final List<String> cheat) {
                applyCheats(cheat, false);
            }
        });

        // Subclasses add their cheats before the section is placed at index 1 of the debug panel.
        addCheats();

        dbg.addSection(1, cheats);
    }

    protected void addCheats() {
    }

    protected void applyCheats(final List<String> cheats, final boolean run) {
    }

    protected void pause() {
    }

    protected void resume() {
    }

    @Override
    public void onShow() {
        super.onShow();
        if (GameContext.config().isJackpotSupported()) {
            // Subscribes to jackpot updates only when the configuration supports jackpots.
            Network.getServiceImplementation(IGameService.class).subscribeJackpotUpdates();
        }
        Logger.info("[BaseMainScene] Show scene");
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        Events.fire(new SceneShown(PlatformMSGValues.SceneNames.Game.id()));
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.show();
        }

        // Releases the UI last, after the platform has been told the game scene is active.
        GameContext.releaseUI();
    }

    @Override
    public void onHide() {
        super.onHide();
        // Null checks on config and cp let this run even when the context is not set up.
        if (GameContext.config() != null && GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            cheats.hide();
        }
        if (GameContext.cp() != null) {
            GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Unknown.id());
        }
    }

    protected void processBrokenGame() {
        // Only the GTS server type marks the game busy.
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS) {
            GameContext.cp().sendGameBusyRequest(true);
        }

        // The broken flag is cleared before the message, and invalidCoin is cleared right after
        // the request is built; the message text is picked when the request is made, so the later
        // reset does not change it.
        GameContext.user().getGameData().setBroken(false);
        GameContext.cp().sendInfoMessageRequest(!GameContext.user().getGameData().isInvalidCoin() ? Resources.getText("broken_game") : Resources.getText("broken_game_invalid_coin"), new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                GameContext.cp().sendSetUiElementsStateRequest(true, false);
                // When the user answers, the helper prepares the broken game and then calls the
                // restoreBrokenGame hook.
                resources.prepareBrokenGame(new Runnable() {
                    @Override
                    public void run() {
                        restoreBrokenGame();
                    }
                });
            }
        });

        GameContext.user().getGameData().setInvalidCoin(false);
    }

    protected void restoreBrokenGame() {
    }

    protected void configurePlatform() {

        // Help handlers are registered only when help is enabled, so HelpPanelEvent and
        // HelpParametersEvent are ignored otherwise.
        if (GameContext.config().isHelpEnabled()) {
            handlers.add(Events.addHandler(HelpPanelEvent.class, new Handler<HelpPanelEvent>() {
                @Override
                public void handle(final HelpPanelEvent event) {
                    BaseMainScene.this.showHelpPanel();
                }
            }));

            handlers.add(Events.addHandler(HelpParametersEvent.class, new Handler<HelpParametersEvent>() {
                @Override
                public void handle(final HelpParametersEvent event) {
                    // Sends the resolved help URL and the same parameter string showHelpPanel
                    // uses.
                    GameContext.cp().sendHelpParameters(Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true), getHelpParams());
                }
            }));
        }

        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(final CloseSceneEvent event) {
                // For the case of WebView
                if (webView != null && webView.isVisible()) {
                    closeFrame(event.getSceneName());
                }
            }
        }));

        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(final CloseButtonEvent event) {
                // For the case of WebView
                if (webView != null && webView.isVisible()) {
                    closeFrame(null);
                }
            }
        }));

        // Paytable events are handled only when the paytable is enabled; showPayTable is empty
        // here.
        if (GameContext.config().isPaytableEnabled()) {
            handlers.add(Events.addHandler(PaytableEvent.class, new Handler<PaytableEvent>() {
                @Override
                public void handle(final PaytableEvent event) {
                    BaseMainScene.this.showPayTable();
                }
            }));
        }

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(final GameResetEvent event) {
                // A reset event unregisters all handlers, including this one.
                reset();
            }
        }));
    }

    protected void configureEngine() {
        handlers.add(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                GameContext.cp().sendInsufficientBalanceRequest(event.getBet());
            }
        }));

        handlers.add(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                updateBalance();
            }
        }));
    }

    protected void updateBalance() {
        GameContext.cp().sendSetBalanceRequest(GameContext.user().getBalance().getAmount());
    }

    protected BaseResourcesHelper createResourcesHelper() {
        return new BaseResourcesHelper();
    }

    public void showHelpPanel() {
        String helpUrl = Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true);
        showFrame(helpUrl, getHelpParams(), PlatformMSGValues.SceneNames.Help.id());
    }

    protected String getHelpParams() {
        // Builds a "key=value;key=value" string, for example
        // "background=<url>;height=720;domain=<domain>;game_info_visible=false".
        String params = "background=";
        // With both orientations and both slices present the value is "landscape url|portrait
        // url"; otherwise it is the single background url or "background-undefined".
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH && Resources.hasSlice("background_l") && Resources.hasSlice("background_p")) {
            params += Resources.resolve(Resources.slice("background_l").getSource().getUrl(), Resources.Dir.IMAGES, true)
                    .concat("|")
                    .concat(Resources.resolve(Resources.slice("background_p").getSource().getUrl(), Resources.Dir.IMAGES, true));

        } else {
            params += Resources.hasSlice("background") ? Resources.resolve(Resources.slice("background").getSource().getUrl(), Resources.Dir.IMAGES, true) : "background-undefined";

        }
        params += ";height=" + String.valueOf(Stage.height());

        boolean betLimitsPanelVisible = GameContext.config().isHelpBetLimitsPanelVisible();
        // Min and max bet are formatted with GameContext.formatAmount and sent only when the panel
        // is visible.
        if (betLimitsPanelVisible) {
            long minBet = GameContext.limits().getMinBet();
            long maxBet = GameContext.limits().getMaxBet();
            String sMinBet = GameContext.formatAmount(minBet);
            String sMaxBet = GameContext.formatAmount(maxBet);
            params += ";min_bet=" + sMinBet + ";max_bet=" + sMaxBet + ";bet_limits_visible=" + betLimitsPanelVisible;
        }

        params += ";domain=" + GameContext.getDomain();

        String helpRegulations = GameContext.regulations().getHelpRegulations();
        if (helpRegulations != null && !helpRegulations.isEmpty()) {
            params += ";regulations=" + helpRegulations;
            String brand = GameContext.config().getBrand();
            // The brand is appended inside the regulations value as ",brand:'<brand>'", so it is
            // sent only when regulations are non-empty.
            if (brand != null) {
                params += ",brand:'" + brand + "'";
            }
        }


        JMObject<JMNode> buildInfo = Project.buildInfo();
        String gameVersion = buildInfo.getString("game.version", null);
        String buildDateTime = buildInfo.getString("game.build-time", null);
        // Version info is sent only when both build values exist; otherwise game_info_visible is
        // forced to false.
        boolean gameInfoVisible = gameVersion != null && buildDateTime != null;

        if (gameInfoVisible) {
            params += ";game_version=" + gameVersion;
            // Prefixes "20" to the first nine characters of the build time, so a build time
            // shorter than nine characters throws.
            params += ';' + "game_build=" + "20" + buildDateTime.substring(0, 9);
            params += ";game_info_visible=" + GameContext.config().isHelpGameInfoVisible();
        } else {
            params += ";game_info_visible=false";
        }

        String clientPlatform = Project.arg("clientPlatform").asText();
        if (clientPlatform != null) {
            if ("desktop".equalsIgnoreCase(clientPlatform) || "download".equalsIgnoreCase(clientPlatform)) {
                // Tells the help panel not to scroll on user interaction events.
                params += ";disable_scroll=true";
            }
        }

        return params;
    }

    protected void showFrame(String url, final String params, final String sceneName) {
        // Pauses the game before the frame opens; closeFrame resumes it.
        GameContext.pause();

        final String fullUrl = updateFrameURL(url);

        // Hide bars
        GameContext.cp().sendSetUiElementsStateRequest(false, false, GameContext.config().isShowPlatformPanel(), true);
        GameContext.cp().sendActiveSceneRequest(sceneName);

        // The view's WebView is stored so the close handlers and closeFrame can reach it.
        webView = view().webView();
        webView.setProperty("SCENE_NAME", sceneName);
        webView.setEventsHandler(new WebEventHandler() {
            @Override
            protected void onLoad() {
                // Parameters are posted only once the page has loaded, then the frame is made
                // visible.
                webView.postMessage(params);
                webView.setVisible(true);
                // The UI stays blocked by the blockUI call below until the page loads and this
                // deferred release runs.
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // Release UI after initializing
                        GameContext.releaseUI();
                    }
                });
            }

            @Override
            protected void onMessage(String message) {
                // The page can close itself with "close" or ask for the platform "Close" button
                // with "general".
                if ("close".equals(message)) {
                    closeFrame(sceneName);
                } else if ("general".equals(message)) {
                    GameContext.cp().showCloseButton(true); // Lets the platform panel show its "Close" button
                }
            }
        });
        webView.loadUrl(fullUrl);

        // Blocks after loading starts; onLoad releases it later.
        GameContext.blockUI();
    }

    protected void closeFrame(String googleAnalyticsPrefix) {

        // Hide the "Close" button in the platform panel
        GameContext.cp().showCloseButton(false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        // A null prefix falls back to the scene name stored on the WebView, so scene name "X" logs
        // "X_Close".
        Analytics.logClick((googleAnalyticsPrefix == null ? (String) webView.getProperty("SCENE_NAME") : googleAnalyticsPrefix) + "_Close");

        // The UI state restore is deferred, while resume and hiding the WebView happen at once.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().sendSetUiElementsStateRequest(true, true, GameContext.config().isShowPlatformPanel(), false);
            }
        });

        GameContext.resume();
        webView.setProperty("SCENE_NAME", null);
        // Clearing the handler stops later messages from the closed page calling closeFrame again.
        webView.setEventsHandler(null);
        webView.setVisible(false);
    }

    protected String updateFrameURL(String url) {
        // "help.html" becomes "help.html?domain=D" and "help.html?a=1" becomes
        // "help.html?a=1&domain=D".
        boolean hasQuery = url.indexOf('?') >= 0;
        return url + (hasQuery ? '&' : '?') + "domain=" + GameContext.getDomain();
    }

    public void showPayTable() {
    }

    public void saveItem(final String key, final String value) {
        // Without a user name the key is null, so nothing is saved.
        final String storageKey = updateStorageKey(key);
        if (storageKey != null) {
            storage.setItem(storageKey, value);
        }
    }

    public String getItem(final String key) {
        final String storageKey = updateStorageKey(key);
        // Returns null when there is no user name, the same as a missing item.
        return storageKey != null ? storage.getItem(storageKey) : null;
    }

    protected String updateStorageKey(final String key) {
        // Keys are scoped by user and game, for example user "u1", game "g1" and key "sound" give
        // "u1_g1_sound".
        return GameContext.user().getLoginData().getUserName() != null
                ? GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_" + key
                : null;
    }

    public void reset() {
        // handlers is created in init, so init must have run first; clearing the list makes a
        // second reset do nothing with it.
        for (final HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
        GameContext.getPauseProperty().removeListener(pauseListener);
    }
}
