/*
 * Abstract base for roulette table games that plugs roulette-specific pieces into the lifecycle
 * hooks of TableGameCore: the platform messenger, scenes, widgets, fonts, sounds, tweens, autotest
 * handlers, config parsing and the model factories. At startup, startGame builds or reuses the
 * hand and media managers and stores them in the RouletteGame holder, then registers fonts and
 * calls login. onLogin then sets up the history handler, engine and round processor, may ask the
 * platform which hand is the main one, hands off to the base class and shows the main scene.
 * Shared state is read through RouletteGame's static accessors, and shutdown clears it with
 * RouletteGame.destroy. Subclasses supply the main scene and view classes.
 */
package com.bralevo.ngm.games.common.table.roulette;

import com.bralevo.casino.gateway.game.messages.BrokenGamesListResponse;
import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.table.TableGameCore;
import com.bralevo.ngm.games.common.table.roulette.audio.FadeSoundtrack;
import com.bralevo.ngm.games.common.table.roulette.autotest.ClickBetPlaceHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetActionButtonHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetActiveButtonsHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetBetPlaceInfoHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetBetPlacesHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetChipsHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetGameLimitsHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetNeighboursBetPlaceInfoHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetNeighboursBetPlacesHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetSelectableLimitsHandler;
import com.bralevo.ngm.games.common.table.roulette.autotest.GetSelectedChipHandler;
import com.bralevo.ngm.games.common.table.roulette.model.ExtRouletteGameLimits;
import com.bralevo.ngm.games.common.table.roulette.model.IRoundProcessor;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteHistoryNotificationHandler;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common.table.roulette.model.RoundProcessor;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfigParser;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.net.RouletteOfflineConfigurator;
import com.bralevo.ngm.games.common.table.roulette.platform.GcMessageHandler;
import com.bralevo.ngm.games.common.table.roulette.platform.GcPlatformMessenger;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.VPortTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.RouletteLimitsScene;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteLimitsView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.HandManager;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteSwitcher;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.SwipePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.WinningResultWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.WinningResultWidgetNew;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay.AutoplaySlider;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.BottomPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.DesktopBottomPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton.NavigationButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.AnchoredPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GcScrollPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GcTipPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.ScrollChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.coverage.TableCoverageWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.BetInfoWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.DesktopGoldenChipPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop.HoverTableLayer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.PhoneHistoryItemWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.PhoneHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.PhoneHistoryWidgetNew;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.TabletHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.limits.LimitsContentWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable.PaytableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable.ScrollPaytableContentWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable.ScrollPaytableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.ErrorPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.FadePopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.BetPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.MessagePlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.PocketPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.TableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.NeighborPlaceWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.NeighborsWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel.TableMessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.WheelWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic.DynamicResultWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.dynamic.DynamicWheelWidget;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * T is the broken-games response type used at login. getBrokenDataClass binds it to
 * BrokenGamesListResponse through an unchecked cast. Concrete subclasses only have to provide
 * getMainScene and getMainView; every other hook here has a default that they may override.
 */
public abstract class RouletteGameCore<T extends ResponseMessage> extends TableGameCore<T> {

    /**
     * Tension for the Anticipate interpolator built in registerInterpolators. The interpolator is
     * then set to reverse and registered as "scene.slide.anticipate".
     */
    protected static final float ANTICIPATE_TENSION = 0.9f;

    /**
     * Created in startGame only when still null, so a value set earlier is kept. Reset on mode
     * switch and shut down in shutdown, both behind null checks because those calls can come
     * before startGame has run.
     */
    protected HandManager handManager;

    /**
     * Same lifecycle as handManager: created lazily in startGame, reset in switchGameMode and shut
     * down in shutdown, each guarded against null.
     */
    protected MediaManager mediaManager;

    /**
     * The inherited messenger field is read after the super constructor returns. GcMessageHandler
     * is installed only when that field is non-null.
     */
    public RouletteGameCore(GameClient client, String jmp) {
        super(client, jmp);
        if (messenger != null) {
            messenger.initHandler(new GcMessageHandler());
        }
    }

    @Override
    protected PlatformMessenger createPlatformMessenger() {
        // Wraps the base class's remote messenger so that platform messages go through the
        // roulette-specific GcPlatformMessenger.
        return new GcPlatformMessenger(getRemoteMessenger());
    }

    @Override
    protected void registerScenes() {
        // The limits scene is registered with its view class. The main scene pair comes from the
        // subclass and is the only registration here with caching turned on.
        Scenes.register(RouletteLimitsScene.class, RouletteLimitsView.class);
        Scenes.register(getMainScene(), getMainView()).setCache(true);
    }

    @Override
    protected void startGame() {
        // The base start runs first. The managers are then built only if absent, so a restart
        // keeps the same instances and just calls init on the hand manager again.
        super.startGame();
        if (handManager == null) {
            handManager = createHandManager();
        }
        handManager.init();
        if (mediaManager == null) {
            mediaManager = createMediaManager();
        }
        // Store references
        RouletteGame.init(handManager, mediaManager);
        // Fonts are registered before login() is issued, so they are in place before onLogin shows
        // the main scene.
        registerFonts();
        login();
    }

    @Override
    protected void onLogin(T brokenData) {
        // Routes history notifications before the engine is touched or the base login handling
        // runs.
        addHistoryHandler();
        // On the first login the engine and round processor are created together. On later logins
        // the existing engine is only reset and the round processor is kept. createRouletteEngine
        // reads RouletteGame.config(), so the config must already be available at this point.
        if (RouletteGame.engine() == null) {
            RouletteGame.setEngine(createRouletteEngine());
            RouletteGame.setRoundProcessor(createRoundProcessor());
        } else {
            RouletteGame.engine().reset();
        }
        // Request main hand at startup if supports both hands
        if (((RouletteConfig) config).isBothHandsSupported()) {
            // The request is asynchronous, so the reply can arrive after super.onLogin and after
            // the scene is shown. On failure the error is only logged and the left-hand setting
            // keeps its current value.
            GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
                @Override
                public void onSuccess(MainHandData result) {
                    Logger.debug("[RouletteGameCore] sendMainHand onSuccess");
                    // The platform reply decides the hand. For example, isLeft() returning true
                    // switches the settings to left-hand layout.
                    RouletteGame.settings().setLeftHand(result.isLeft());
                }

                @Override
                public void onFailure(Throwable cause) {
                    Logger.error("[RouletteGameCore] sendMainHand onFailure, cause: " + cause.getMessage());
                }
            });
        }
        // The base login handling runs only after the engine and round processor exist, or have
        // been reset, for this session.
        super.onLogin(brokenData);
        boolean showPlatformPanel = GameContext.config().isShowPlatformPanel();
        // The first two UI-element flags are fixed at true. The third follows the config's
        // isShowPlatformPanel value.
        GameContext.cp().sendSetUiElementsStateRequest(true, true, showPlatformPanel);
        // Showing the main scene is the last step, after every setup above it.
        ScenesHelper.showWithProgressEvent(getMainScene());
    }

    protected void addHistoryHandler() {
        // Registers a new RouletteHistoryNotificationHandler for RouletteHistoryNotification
        // events. The method is protected so a subclass can swap or extend the handler.
        Network.registerEventHandler(new RouletteHistoryNotificationHandler(), RouletteHistoryNotification.class);
    }

    protected void registerFonts() {
        // The first font path has no "roulette/common/" prefix, unlike the other three, so it
        // resolves from a different location in the resources.
        Resources.registerFont("helvetica", "helvetica_neue_cb.ttf");
        Resources.registerFont("HelveticaNeueCondensed", "roulette/common/HELVNC__.TTF");
        Resources.registerFont("RobotoBold", "roulette/common/Roboto_Bold.ttf");
        Resources.registerFont("asap", "roulette/common/Asap-Regular.ttf");
    }

    @Override
    protected void registerSoundTypes() {
        super.registerSoundTypes();
        // The base sound types are registered first. The "fade-soundtrack" key then maps to
        // FadeSoundtrack.
        Audio.registerSound("fade-soundtrack", FadeSoundtrack.class);
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();

        // Override is enabled after the base widgets are registered and before the roulette keys
        // below. That is the point where any key already used by the base would be registered
        // again.
        Widgets.allowOverride(true);

        // Each string key maps a name used in layouts to a widget class. Keys are matched exactly
        // as written, including "euro-table" for TableWidget and the underscore in "hover_layer".
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("win-panel", SimpleWinPanel.class);
        Widgets.register("chip", RouletteChip.class);
        Widgets.register("scroll-chips-panel", ScrollChipsPanel.class);
        Widgets.register("golden-chips-panel", GoldenChipsPanel.class);
        Widgets.register("gc-tip-popup", GcTipPopup.class);
        Widgets.register("gc-scroll-popup", GcScrollPopup.class);
        Widgets.register("phone-history", PhoneHistoryWidget.class);
        Widgets.register("phone-history-item", PhoneHistoryItemWidget.class);
        Widgets.register("phone-history-new", PhoneHistoryWidgetNew.class);
        Widgets.register("table-coverage", TableCoverageWidget.class);
        Widgets.register("mask-image", MaskImage.class);
        Widgets.register("euro-table", TableWidget.class);
        Widgets.register("winning-result", WinningResultWidget.class);
        Widgets.register("winning-result-new", WinningResultWidgetNew.class);
        Widgets.register("nav-button", NavigationButton.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("autoplay-popup", AutoplayPopup.class);
        Widgets.register("fade-popup", FadePopup.class);
        Widgets.register("error-popup", ErrorPopup.class);
        Widgets.register("neighbors", NeighborsWidget.class);
        Widgets.register("action-button", ActionButton.class);
        Widgets.register("limits-panel", TableLimitsPanel.class);
        Widgets.register("bet-place", BetPlaceWidget.class);
        Widgets.register("pocket-place", PocketPlaceWidget.class);
        Widgets.register("neighbor-place", NeighborPlaceWidget.class);
        Widgets.register("chip-stack", RouletteChipStack.class);
        Widgets.register("multistate", RouletteMultiStatePanel.class);
        Widgets.register("swipe-panel", SwipePanel.class);
        Widgets.register("table-message-panel", TableMessagePanel.class);
        Widgets.register("msg-place", MessagePlaceWidget.class);
        Widgets.register("golden-chip-button", GoldenChipsButton.class);
        Widgets.register("cached-label", CachedLabel.class);
        Widgets.register("anchored-panel", AnchoredPanel.class);
        Widgets.register("tablet-history", TabletHistoryWidget.class);
        Widgets.register("paytable", PaytableWidget.class);
        Widgets.register("scroll-paytable", ScrollPaytableWidget.class);
        Widgets.register("scroll-paytable-content", ScrollPaytableContentWidget.class);
        Widgets.register("wheel-widget", WheelWidget.class);
        Widgets.register("settings-item", SettingsItemWidget.class);
        Widgets.register("islideswitcher", RouletteSwitcher.class);
        Widgets.register("desktop-bottom-panel", DesktopBottomPanel.class);
        Widgets.register("dynamic-wheel", DynamicWheelWidget.class);
        Widgets.register("dynamic-winning-result", DynamicResultWidget.class);
        Widgets.register("desktop-golden-chips-panel", DesktopGoldenChipPanel.class);
        Widgets.register("bet-info", BetInfoWidget.class);
        Widgets.register("hover_layer", HoverTableLayer.class);
        Widgets.register("limits-content", LimitsContentWidget.class);
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();
        // Adds three roulette tweens by name on top of those registered by the base class.
        Animations.registerTween("callback-translate", CallbackTweenTranslate.class);
        Animations.registerTween("anchor", TweenAnchor.class);
        Animations.registerTween("vPortTranslate", VPortTranslate.class);
    }

    @Override
    protected void registerInterpolators() {
        super.registerInterpolators();
        // Builds an Anticipate curve with tension 0.9 and flips it with setReverse(true). It is
        // stored under the name scene slide animations would look up.
        Interpolator anticipate = new Interpolator.Anticipate(ANTICIPATE_TENSION).setReverse(true);
        Animations.registerInterpolator("scene.slide.anticipate", anticipate);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        // Autotest request names map to handler classes. Two of them carry an "ro_" prefix
        // ("ro_clickBetPlace", "ro_getActionButton"), and callers must use those exact names.
        AutotestApi.registerRequestHandler("getChips", GetChipsHandler.class);
        AutotestApi.registerRequestHandler("getSelectedChip", GetSelectedChipHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaces", GetBetPlacesHandler.class);
        AutotestApi.registerRequestHandler("ro_clickBetPlace", ClickBetPlaceHandler.class);
        AutotestApi.registerRequestHandler("ro_getActionButton", GetActionButtonHandler.class);
        AutotestApi.registerRequestHandler("getGameLimits", GetGameLimitsHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaceInfo", GetBetPlaceInfoHandler.class);
        AutotestApi.registerRequestHandler("getSelectableLimits", GetSelectableLimitsHandler.class);
        AutotestApi.registerRequestHandler("getActiveButtons", GetActiveButtonsHandler.class);
        AutotestApi.registerRequestHandler("getNeighboursBetPlaces", GetNeighboursBetPlacesHandler.class);
        AutotestApi.registerRequestHandler("getNeighboursBetPlaceInfo", GetNeighboursBetPlaceInfoHandler.class);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        // A new parser is built for each call from the raw JMObject config. Its result is what
        // onLogin later casts to RouletteConfig.
        return new RouletteConfigParser(jmmConfig).getConfig();
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // Keeps the left-hand setting in step with platform MainHandChangedEvent events. This
        // writes the same setting as the main-hand request in onLogin, so whichever of the two
        // runs last wins.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent event) {
                RouletteGame.settings().setLeftHand(event.isLeft());
            }
        });
    }

    @Override
    public void switchGameMode(GameMode mode) {
        // The managers are reset before the base class switches mode. Both are null-checked
        // because a mode switch may come before startGame has created them.
        if (handManager != null) {
            handManager.reset();
        }
        if (mediaManager != null) {
            mediaManager.reset();
        }
        super.switchGameMode(mode);
    }

    /**
     * Factory hook. Called from startGame only when handManager is null.
     */
    protected HandManager createHandManager() {
        return new HandManager();
    }

    /**
     * Factory hook. Called from startGame only when mediaManager is null.
     */
    protected MediaManager createMediaManager() {
        return new MediaManager();
    }

    protected IRoundProcessor createRoundProcessor() {
        // Factory hook. Called from onLogin only on the first login, together with
        // createRouletteEngine.
        return new RoundProcessor();
    }

    protected RouletteEngine createRouletteEngine() {
        // Builds the engine from RouletteGame.config(). It is only called from onLogin, once a
        // config exists.
        return new RouletteEngine(RouletteGame.config());
    }

    @Override
    protected RouletteGameState createGameState() {
        // Supplies the roulette-specific game state to the base class.
        return new RouletteGameState();
    }

    @Override
    protected Settings createSettings() {
        // Supplies RouletteSettings, which RouletteGame.settings() is read through when setting
        // the left hand.
        return new RouletteSettings();
    }

    @Override
    protected GameLimits createGameLimits() {
        // Supplies the extended roulette limits model to the base class.
        return new ExtRouletteGameLimits();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        // The login helper is parameterised with the broken-data class. initMoneyFormatter later
        // casts it back to RouletteLoginHelper.
        return new RouletteLoginHelper<>(getBrokenDataClass());
    }

    @Override
    protected Class<T> getBrokenDataClass() {
        // The class literal has type Class<BrokenGamesListResponse>. Going through the raw Class
        // type lets it be returned as Class<T>.
        return (Class<T>) (Class) BrokenGamesListResponse.class;
    }

    @Override
    protected List<GameStateOriginator<T>> getOriginators() {
        return null;
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The offline configurator is built from the same RouletteGame.config() that the engine
        // uses.
        return new RouletteOfflineConfigurator(RouletteGame.config());
    }

    @Override
    public void shutdown() {
        // The managers are shut down first. RouletteGame.destroy then drops the static references,
        // and only after that does the base shutdown run.
        if (handManager != null) {
            handManager.shutdown();
        }
        if (mediaManager != null) {
            mediaManager.shutdown();
        }
        RouletteGame.destroy();
        super.shutdown();
    }

    @Override
    protected void initMoneyFormatter() {
        // The base formatter is set up first, then the login helper refreshes its coin sizes. The
        // null check covers a call that comes before the login helper exists. The cast relies on
        // createLoginHelper, which returns a RouletteLoginHelper.
        super.initMoneyFormatter();
        if (loginHelper != null) {
            ((RouletteLoginHelper) loginHelper).updateCoinSizes();
        }
    }

    /**
     * Scene class registered with caching in registerScenes and shown at the end of onLogin.
     */
    protected abstract Class<? extends Scene<? extends View>> getMainScene();

    /**
     * View class paired with getMainScene when registerScenes registers the main scene.
     */
    protected abstract Class<? extends View> getMainView();
}
