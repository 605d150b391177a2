/*
 * Base class for a game's main scene. It ties the scene lifecycle to the platform panel, the debug
 * cheat panel, the game's pause state and an embedded web view used for help and similar frames.
 * init sets the platform menu and UI state, creates the resources helper and starts listening to
 * the global pause property. Subclasses fill in hooks such as pause, resume, applyCheats,
 * restoreBrokenGame and showPayTable. showFrame pauses the game and hands the screen to the web
 * view, and closeFrame reverses both steps. Event registrations from configurePlatform and
 * configureEngine are kept in handlers so that destroy can remove them.
 */
package com.bralevo.ngm.games.common4.core.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common4.core.events.SceneShown;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.CloseButtonEvent;
import com.bralevo.ngm.games.common4.core.platform.events.CloseSceneEvent;
import com.bralevo.ngm.games.common4.core.platform.events.HelpPanelEvent;
import com.bralevo.ngm.games.common4.core.platform.events.PaytableEvent;
import com.bralevo.ngm.games.common4.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.view.BaseMainView;
import com.bralevo.ngm.games.common4.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.uicore.events.web.WebEventHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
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

public abstract class BaseMainScene<T extends BaseMainView> extends Scene<T> {

    /**
     * Set from the platform in init; read and written only through the user-and-game scoped keys
     * from updateStorageKey.
     */
    protected Storage storage;
    protected BaseResourcesHelper resources;

    /**
     * Created only when debug is allowed and the DEBUG flag is active. onShow and onHide check the
     * same two conditions before using it.
     */
    protected CheatSection cheats;

    /**
     * Every event registration is added here so that destroy can remove them all.
     */
    protected List<HandlerRegistration> handlers = new ArrayList<>();

    private WebView webView;
    protected ChangeListener<Boolean> pauseListener;

    /**
     * Created in init, but only attached while a frame is showing, from showFrame until hideFrame.
     * It forwards the web view's focus to the platform.
     */
    private ChangeListener<Boolean> webViewFocusListener;

    @Override
    public void init() {
        // The second flag is on only when the game data is not marked broken.
        GameContext.cp().setMenuState(true, !GameContext.user().getGameData().isBroken());
        GameContext.cp().setUiElementsState(GameContext.config().isShowPlatformPanel(), false);
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            initDebug();
        }
        storage = GameContext.cp().getStorage();
        resources = createResourcesHelper();
        resources.setLoader(getLoader());
        GameContext.getPauseProperty().addListener(pauseListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                // A null value counts as not paused, so it triggers resume.
                if (newVal != null && newVal) {
                    pause();
                } else {
                    resume();
                }
            }
        });
        webViewFocusListener = new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean focused) {
                if (GameContext.cp() != null) {
                    GameContext.cp().setHelpFrameFocused(focused);
                }
            }
        };
        // Tells the platform the game is displayed once the state above is in place.
        GameContext.cp().gameDisplayed(null);
    }

    protected void initDebug() {
        DebugScene.Debug dbg = GameDebug.getInstance().getDebug();
        // The first handler hides the debug panel and runs the selected cheats. The second only
        // passes them to applyCheats with run set to false.
        cheats = new CheatSection(new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                GameDebug.getInstance().getDebug().hidePanel();
                applyCheats(cheat, true);
            }
        }, new Handler<List<String>>() {
            @Override
            public void handle(List<String> cheat) {
                applyCheats(cheat, false);
            }
        });
        // The entries must be loaded before the section is added to the debug scene.
        addCheats();
        dbg.addSection(1, cheats);
    }

    protected void addCheats() {
        JMNode cheatsNode = Project.config("cheats");
        if (JMHelper.isObject(cheatsNode)) {
            // This local variable shadows the field, which is why the add below goes through
            // this.cheats.
            JMObject<JMNode> cheats = JMM.toObject(cheatsNode);
            for (String field : cheats.fields()) {
                // Fields whose string lookup returns null are skipped.
                String cheat = cheats.getString(field, null);
                if (cheat != null) {
                    this.cheats.add(field, cheat);
                }
            }
        }
    }

    protected void applyCheats(List<String> cheats, boolean run) {

    }

    protected void pause() {

    }

    protected void resume() {

    }

    @Override
    public void onShow() {
        super.onShow();
        // Jackpot updates are subscribed only when the game configuration supports them.
        if (GameContext.config().isJackpotSupported()) {
            Network.getServiceImplementation(IGameService.class).subscribeJackpotUpdates();
        }
        Logger.info("[BaseMainScene] Show scene");
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        Events.fire(new SceneShown(PlatformMSGValues.SceneNames.Game.id()));
        if (GameContext.config().isAllowDebug()) {
            if (Flag.DEBUG.isActive()) {
                cheats.show();
            }
        }
        // Released last, after the active scene has been reported and SceneShown fired.
        GameContext.releaseUI();
    }

    @Override
    public void onHide() {
        super.onHide();
        // The null checks on config and cp let onHide run even when the context is already
        // cleared.
        if (GameContext.config() != null && GameContext.config().isAllowDebug()) {
            if (Flag.DEBUG.isActive()) {
                cheats.hide();
            }
        }
        if (GameContext.cp() != null) {
            GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Unknown.id());
        }
    }


    protected void processBrokenGame() {
        // The broken flag is cleared before the message appears. The invalid-coin flag is read for
        // the message text first and only cleared afterwards.
        GameContext.user().getGameData().setBroken(false);
        // The root stays disabled until the player dismisses the message. The callback then
        // re-enables it, lets the resources helper prepare, and only then calls restoreBrokenGame.
        view().root().setDisabled(true);
        GameContext.cp().showBGMessage(
                !GameContext.user().getGameData().isInvalidCoin() ?
                        Resources.getText("broken_game") :
                        Resources.getText("broken_game_invalid_coin"),
                new Runnable() {
                    @Override
                    public void run() {
                        view().root().setDisabled(false);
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
        if (GameContext.config().isHelpEnabled()) {
            handlers.add(Events.addHandler(HelpPanelEvent.class, new Handler<HelpPanelEvent>() {
                @Override
                public void handle(HelpPanelEvent event) {
                    showHelpPanel();
                }
            }));
        }
        // Both close events act only while the web view is visible. The scene event passes its
        // scene name as the analytics prefix, and the button passes null so closeFrame falls back
        // to the stored SCENE_NAME.
        handlers.add(Events.addHandler(CloseSceneEvent.class, new Handler<CloseSceneEvent>() {
            @Override
            public void handle(CloseSceneEvent event) {
                if (webView != null && webView.isVisible()) {
                    closeFrame(event.getSceneName());
                }
            }
        }));
        handlers.add(Events.addHandler(CloseButtonEvent.class, new Handler<CloseButtonEvent>() {
            @Override
            public void handle(CloseButtonEvent event) {
                if (webView != null && webView.isVisible()) {
                    closeFrame(null);
                }
            }
        }));
        if (GameContext.config().isPaytableEnabled()) {
            handlers.add(Events.addHandler(PaytableEvent.class, new Handler<PaytableEvent>() {
                @Override
                public void handle(PaytableEvent event) {
                    showPayTable();
                }
            }));
        }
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
        GameContext.cp().setBalance(GameContext.user().getBalance().getAmount());
    }

    protected BaseResourcesHelper createResourcesHelper() {
        return new BaseResourcesHelper();
    }

    public void showHelpPanel() {
        String helpUrl = Resources.resolve(GameContext.config().getHelpUrl(), Resources.Dir.HTML, true);
        showFrame(helpUrl, getHelpParams(), PlatformMSGValues.SceneNames.Help.id());
    }

    /**
     * Builds a semicolon-separated list of key=value pairs for the help page. An example is
     * background=<url>;height=<stage
     * height>;domain=<domain>;game_info_visible=false;language=<language>, with optional
     * bet-limit, regulations, version and scroll entries in between.
     */
    protected String getHelpParams() {
        String params = "background=";
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH
                   && Resources.hasSlice("background_l")
                   && Resources.hasSlice("background_p")) {
            // game supports both orientations
            params += Resources.resolve(Resources.slice("background_l").getResource().getUrl(), Resources.Dir.IMAGES, true)
                      .concat("|").concat(Resources.resolve(Resources.slice("background_p").getResource().getUrl(), Resources.Dir.IMAGES, true));
        } else {
            params += Resources.hasSlice("background") ?
                        Resources.resolve(Resources.slice("background").getResource().getUrl(), Resources.Dir.IMAGES, true) :
                        "background-undefined";
        }
        params += ";height=" + Stage.height();
        // if bet limits panel is visible
        boolean betLimitsPanelVisible = GameContext.config().isHelpBetLimitsPanelVisible();
        if (betLimitsPanelVisible) {
            long minBet = GameContext.limits().getMinBet();
            long maxBet = GameContext.limits().getMaxBet();
            final String sMinBet = GameContext.formatAmount(minBet);
            final String sMaxBet = GameContext.formatAmount(maxBet);
            params += ";min_bet=" + sMinBet + ";max_bet=" + sMaxBet + ";bet_limits_visible=" + betLimitsPanelVisible;
        }
        params += ";domain=" + GameContext.getDomain();
        String helpRegulations = GameContext.regulations().getHelpRegulations();
        if (helpRegulations != null && !helpRegulations.isEmpty()) {
            params += ";regulations=" + helpRegulations;
            String brand = GameContext.config().getBrand();
            if (brand != null) {
                // The brand is appended inside the regulations value as ",brand:'<brand>'" rather
                // than as its own key.
                params += ",brand:'" + brand + "'";
            }
        }
        // game version
        JMObject<JMNode> buildInfo = Project.buildInfo();
        final String gameVersion = buildInfo.getString("game.version", null);
        final String buildDateTime = buildInfo.getString("game.build-time", null);
        if (gameVersion != null && buildDateTime != null) {
            params += ";game_version=" + gameVersion;
            // add 20 at beginning of buildDateTime to convert from yy to yyyy
            params += ";game_build=" + "20" + buildDateTime.substring(0, 9);
            params += ";game_info_visible=" + GameContext.config().isHelpGameInfoVisible();
        } else {
            params += ";game_info_visible=" + "false";
        }
        String clientPlatform = Project.arg("clientPlatform").asText();
        // disable_scroll=true is sent only when the clientPlatform argument is "desktop" or
        // "download", ignoring case.
        if (clientPlatform != null && ("desktop".equalsIgnoreCase(clientPlatform) || "download".equalsIgnoreCase(clientPlatform))) {
            params += ";disable_scroll=true";
        }
        return params + ";language=" + GameContext.config().getLanguage();
    }

    /**
     * Blocks the UI until the page's onLoad releases it. At that point the params are posted to
     * the page, the web view is shown and the game is paused, and closeFrame undoes the pause. The
     * scene name is stored on the web view so that closeFrame can label its analytics event when
     * no prefix is given.
     */
    protected void showFrame(String url, final String params, final String sceneName) {
        final String frameUrl = updateFrameURL(url);
        GameContext.cp().setMenuState(false, false);
        GameContext.cp().setUiElementsState(false, true);
        GameContext.cp().sendActiveSceneRequest(sceneName);
        webView = view().webView();
        webView.setProperty("SCENE_NAME", sceneName);
        webView.setEventsHandler(new WebEventHandler() {

            @Override
            protected void onLoad() {
                GameContext.releaseUI();
                webView.postMessage(params);
                webView.setVisible(true);
                GameContext.pause();
            }

            @Override
            protected void onMessage(String message) {
                // A "close" message closes the frame. A "general" message only shows the platform
                // close button.
                if ("close".equals(message)) {
                    closeFrame(sceneName);
                } else if ("general".equals(message)) {
                    GameContext.cp().showCloseButton(true);
                }
            }
        });
        webView.focusedProperty().addListener(webViewFocusListener);
        webView.loadUrl(frameUrl);
        GameContext.blockUI();
    }

    /**
     * The analytics label is the given prefix, or else the stored SCENE_NAME, followed by
     * "_Close". It must be read before hideFrame clears SCENE_NAME. The menu and UI state are
     * restored later through Project.runLater, while the game resumes at once.
     */
    protected void closeFrame(String googleAnalyticsPrefix) {
        GameContext.cp().showCloseButton(false);
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Game.id());
        Analytics.logClick((googleAnalyticsPrefix == null ? (String) webView.getProperty("SCENE_NAME") : googleAnalyticsPrefix) + "_Close");
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                GameContext.cp().setMenuState(true, true);
                GameContext.cp().setUiElementsState(GameContext.config().isShowPlatformPanel(), false);
            }
        });
        GameContext.resume();
        hideFrame();
    }

    /**
     * The focus listener is removed here, so if the web view still has focus the platform is told
     * directly that the help frame is no longer focused.
     */
    protected void hideFrame() {
        webView.setProperty("SCENE_NAME", null);
        webView.setEventsHandler(null);
        webView.setVisible(false);
        webView.focusedProperty().removeListener(webViewFocusListener);
        if (webView.isFocused() && GameContext.cp() != null) {
            GameContext.cp().setHelpFrameFocused(false);
        }
    }

    protected String updateFrameURL(String url) {
        // Example: "help.html" becomes "help.html?domain=<domain>", while "help.html?x=1" gets
        // "&domain=<domain>" appended.
        final boolean hasQuery = url.indexOf('?') >= 0;
        return url + (hasQuery ? '&' : '?') + "domain=" + GameContext.getDomain();
    }

    public void showPayTable() {

    }

    /**
     * Nothing is saved when there is no user name, because updateStorageKey returns null.
     */
    public void saveItem(String key, String value) {
        final String storageKey = updateStorageKey(key);
        if (storageKey != null) {
            storage.setItem(storageKey, value);
        }
    }

    public String getItem(String key) {
        final String storageKey = updateStorageKey(key);
        return storageKey != null ? storage.getItem(storageKey) : null;
    }

    /**
     * Scopes keys per user and game as "<userName>_<gameCode>_<key>". Returns null when the login
     * data has no user name.
     */
    protected String updateStorageKey(String key) {
        return GameContext.user().getLoginData().getUserName() != null ?
                GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_" + key :
                null;
    }

    /**
     * Removes every registration and the pause listener. When a frame is still visible, the game
     * is resumed and the frame hidden so the scene does not leave the game paused.
     */
    @Override
    public void destroy() {
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();
        GameContext.getPauseProperty().removeListener(pauseListener);
        if (webView != null && webView.isVisible()) {
            GameContext.resume();
            hideFrame();
        }
        super.destroy();
    }
}
