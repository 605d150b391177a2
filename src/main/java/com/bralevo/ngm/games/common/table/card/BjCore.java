/*
 * Card game core built on the table core: it swaps in card-game state, config, settings, login
 * helper, offline configurator and platform messenger, and registers card widgets, tweens, fonts
 * and autotest queries. startGame registers fonts and then starts login; onLogin builds the BjGame
 * context (engine, round processor, hand and media managers) before the base login handling runs.
 * The "left_hand" setting is kept in step from two sources, a platform event and a one-off layout
 * request after login. Switching mode and shutdown clear or destroy BjGame before the base class
 * acts, and subclasses supply the broken-data message class and the state originators.
 */
package com.bralevo.ngm.games.common.table.card;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.events.GameLogoutEvent;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common.table.TableGameCore;
import com.bralevo.ngm.games.common.table.card.autotest.BjGetBetPlacesHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetActionButtonHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetActiveButtonsHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetBetPlaceInfoHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetChipsHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetGameLimitsHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetSelectableLimitsHandler;
import com.bralevo.ngm.games.common.table.card.autotest.GetSelectedChipHandler;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfig;
import com.bralevo.ngm.games.common.table.card.model.config.BjConfigParser;
import com.bralevo.ngm.games.common.table.card.model.config.item.RulesConfig;
import com.bralevo.ngm.games.common.table.card.model.engine.BjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModelHelper;
import com.bralevo.ngm.games.common.table.card.model.engine.IBjEngine;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.BalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.balance.IBalanceManager;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.IWinCalculator;
import com.bralevo.ngm.games.common.table.card.model.engine.calculator.WinCalculator;
import com.bralevo.ngm.games.common.table.card.model.settings.BjSettings;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.net.BjLoginHelper;
import com.bralevo.ngm.games.common.table.card.net.BjOfflineConfigurator;
import com.bralevo.ngm.games.common.table.card.net.proxy.BjProxy;
import com.bralevo.ngm.games.common.table.card.net.proxy.IBjProxy;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.BjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.utils.BjHandManager;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjActionButton;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBottomPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjSettingsItemWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.HandPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.Kidnapper;
import com.bralevo.ngm.games.common.table.card.ui.widget.MessagePanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.PlayerContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.ScrollPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.TableLimitsPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.bet.BetLabelContainer;
import com.bralevo.ngm.games.common.table.card.ui.widget.bet.BjLabel;
import com.bralevo.ngm.games.common.table.card.ui.widget.cardcontainer.CardsStack;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjChipStack;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjDesktopGoldenChipPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.chip.BjGoldenChipsPanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.limits.LimitsContentWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.paytable.PaytableContentWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.BjSettingsPanelWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.FadePopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.GcTipPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.games.common.table.card.ui.widget.score.ScoreLabel;
import com.bralevo.ngm.games.common.table.card.ui.widget.score.ScoreWidget;
import com.bralevo.ngm.games.common.table.roulette.platform.GcMessageHandler;
import com.bralevo.ngm.games.common.table.roulette.platform.GcPlatformMessenger;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.MediaManager;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.MaskImage;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.AnchoredPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GcScrollPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.ScrollChipsPanel;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

public abstract class BjCore<M extends DataResponseMessage> extends TableGameCore<M> {

    /**
     * super runs TableGameCore's constructor, which already stores the BjGameState from
     * createGameState in GameContext. The GcMessageHandler is attached only when the inherited
     * messenger is present.
     */
    public BjCore(GameClient client, String path) {
        super(client, path);
        if (messenger != null) {
            messenger.initHandler(new GcMessageHandler());
        }
    }

    @Override
    protected PlatformMessenger createPlatformMessenger() {
        return new GcPlatformMessenger(getRemoteMessenger());
    }

    @Override
    protected void registerAnimations() {
        super.registerAnimations();
        Animations.registerTween("callback-translate", CallbackTweenTranslate.class);
        Animations.registerTween("anchor", TweenAnchor.class);
    }

    @Override
    protected void registerInterpolators() {
        super.registerInterpolators();
        Animations.registerInterpolator("scene.scroll", new Interpolator.Anticipate(0f).setReverse(true));
    }

    @Override
    protected void startGame() {
        // Base start-up runs first, then font registration, and login() is started last.
        super.startGame();
        registerFonts();
        login();
    }

    /**
     * Registers two font names backed by bundled files under card/common; called from startGame
     * before login.
     */
    protected void registerFonts() {
        Resources.registerFont("HelveticaNeue-Roman", "card/common/helvetica_neue_roman.otf");
        Resources.registerFont("HelveticaNeue-Medium", "card/common/helvetica_neue_medium.ttf");
    }

    @Override
    protected void registerWidgets() {
        // Overriding is switched on before the base registrations because this method registers
        // "chip-stack" and "bottom-panel" again, with BjChipStack and BjBottomPanel, after
        // TableGameCore has registered them.
        Widgets.allowOverride(true);
        super.registerWidgets();
        Widgets.register("hand", HandPanel.class);
        Widgets.register("score", ScoreWidget.class);
        Widgets.register("score-label", ScoreLabel.class);
        Widgets.register("stub-message-panel", StubMessagePanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("multiline-confirm", MultilineConfirmPopup.class);
        Widgets.register("scroll-panel", ScrollPanel.class);
        Widgets.register("multistate", RouletteMultiStatePanel.class);
        Widgets.register("settings-item", BjSettingsItemWidget.class);
        Widgets.register("settings-panel", BjSettingsPanelWidget.class);
        Widgets.register("fade-popup", FadePopup.class);
        Widgets.register("error-popup", ActionErrorPopup.class);
        Widgets.register("bottom-panel", BjBottomPanel.class);
        Widgets.register("table-limits", TableLimitsPanel.class);
        Widgets.register("chip", RouletteChip.class);
        Widgets.register("scroll-chips.panel", ScrollChipsPanel.class);
        Widgets.register("golden-chips.panel", BjGoldenChipsPanel.class);
        Widgets.register("desktop-golden-chips-panel", BjDesktopGoldenChipPanel.class);
        Widgets.register("golden-chip-button", GoldenChipsButton.class);
        Widgets.register("anchored-panel", AnchoredPanel.class);
        Widgets.register("mask-image", MaskImage.class);
        Widgets.register("bet-place", BjBetPlaceWidget.class);
        Widgets.register("chip-stack", BjChipStack.class);
        Widgets.register("action-button", BjActionButton.class);
        Widgets.register("player", PlayerContainer.class);
        Widgets.register("cards-stack", CardsStack.class);
        Widgets.register("paytable-content", PaytableContentWidget.class);
        Widgets.register("limits-content", LimitsContentWidget.class);
        Widgets.register("bet-container", BetLabelContainer.class);
        Widgets.register("gc-tip-popup", GcTipPopup.class);
        Widgets.register("gc-scroll-popup", GcScrollPopup.class);
        Widgets.register("score-bg", ScoreWidget.ScoreBg.class);
        Widgets.register("score-shadow", ScoreWidget.ScoreShadow.class);
        Widgets.register("kidnapper", Kidnapper.class);
    }

    @Override
    protected void registerWidgetBundles() {
        super.registerWidgetBundles();
        // Registers BjLabel.Group as a widget bundle under "bj-text-group", after whatever bundles
        // the base registers.
        Widgets.registerWidgetBundle("bj-text-group", BjLabel.Group.class);
    }

    @Override
    protected void registerTestRequestHandlers() {
        super.registerTestRequestHandlers();
        // Card-specific autotest queries are added after the table core's handlers, which include
        // "addCheat".
        AutotestApi.registerRequestHandler("bj_getActionButton", GetActionButtonHandler.class);
        AutotestApi.registerRequestHandler("getGameLimits", GetGameLimitsHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaceInfo", GetBetPlaceInfoHandler.class);
        AutotestApi.registerRequestHandler("getSelectableLimits", GetSelectableLimitsHandler.class);
        AutotestApi.registerRequestHandler("getBetPlaces", BjGetBetPlacesHandler.class);
        AutotestApi.registerRequestHandler("getChips", GetChipsHandler.class);
        AutotestApi.registerRequestHandler("getSelectedChip", GetSelectedChipHandler.class);
        AutotestApi.registerRequestHandler("getActiveButtons", GetActiveButtonsHandler.class);
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // Keeps the "left_hand" setting in step with the platform whenever the main hand changes;
        // onLogin writes the same key from its own layout request.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent event) {
                BjGame.settings().setItemValue("left_hand", event.isLeft());
            }
        });
        Events.addHandler(GameLogoutEvent.class, new Handler<GameLogoutEvent>() {
            @Override
            public void handle(GameLogoutEvent event) {
                GameContext.cp().sendSetUiElementsStateRequest(true, true);
            }
        });
    }

    @Override
    protected void onLogin(M brokenData) {
        // Built before super.onLogin runs, so the engine, round processor and managers already
        // exist for the base login handling; each call creates a fresh set.
        initContext();
        // Marks the round as restored only when broken data came back with a non-null payload; a
        // null message or a message with null data both give false.
        BjGame.state().setRestored(brokenData != null && brokenData.getData() != null);
        super.onLogin(brokenData);

        // The "rules" item is cast straight to RulesConfig, so the parsed config must carry one of
        // that type under that key.
        RulesConfig rulesConfig = (RulesConfig) BjGame.config().getConfigItem("rules");
        if (rulesConfig.isBothHandsSupported()) {
            // Only when both hands are supported is the platform asked for its current main-hand
            // layout; the answer arrives through the callback, and on failure the setting keeps
            // its current value and only an error is logged.
            GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
                @Override
                public void onSuccess(MainHandData result) {
                    BjGame.settings().setItemValue("left_hand", result.isLeft());
                }

                @Override
                public void onFailure(Throwable cause) {
                    Logger.error("[BjCore] sendMainHand onFailure, cause: " + cause.getMessage());
                }
            });
        }
    }

    /**
     * The same engine instance goes to BjGame and to the round processor, so both act on one game
     * model; config is cast to BjConfig, which parseGameConfig below returns.
     */
    protected void initContext() {
        IBjEngine engine = createEngine((BjConfig) config);
        BjGame.init(engine, createRoundProcessor(engine), createHandManager(), createMediaManager());
    }

    protected MediaManager createMediaManager() {
        return new MediaManager();
    }

    protected BjHandManager createHandManager() {
        return new BjHandManager();
    }

    /**
     * Build order: model from config, a balance manager, a win calculator over both, then the
     * engine over all three. The one balance manager is shared by the calculator and the engine,
     * and each step is a protected factory a subclass can replace without rewriting the rest.
     */
    protected IBjEngine createEngine(BjConfig config) {
        EngineModel data = createEngineModel(config);
        IBalanceManager balanceManager = createBalanceManager();
        IWinCalculator winCalculator = createWinCalculator(data, balanceManager);
        return new BjEngine(data, winCalculator, balanceManager);
    }

    protected IBalanceManager createBalanceManager() {
        return new BalanceManager();
    }

    protected EngineModel createEngineModel(BjConfig config) {
        // The helper is built from the same config as the model it is handed to.
        return new EngineModel(config, createEngineModelHelper(config));
    }

    /**
     * Kept as its own factory so a subclass can swap the helper while keeping createEngineModel.
     */
    protected EngineModelHelper createEngineModelHelper(BjConfig config) {
        return new EngineModelHelper(config);
    }

    protected IWinCalculator createWinCalculator(EngineModel engineModel, IBalanceManager balanceManager) {
        return new WinCalculator(engineModel, balanceManager);
    }

    protected IBjRoundProcessor createRoundProcessor(IBjEngine engine) {
        // Each round processor gets a fresh proxy from createProxy together with the engine passed
        // in.
        return new BjRoundProcessor(engine, createProxy());
    }

    protected IBjProxy createProxy() {
        return new BjProxy();
    }

    @Override
    protected BjGameState createGameState() {
        // Called from TableGameCore's constructor through createGameState, so this state is in
        // GameContext before this class's constructor body runs.
        return new BjGameState();
    }

    @Override
    protected BjConfig parseGameConfig(JMObject<JMNode> jmmConfig) {
        // Narrows the return type to BjConfig; initContext and createOfflineConfigurator cast the
        // inherited config to BjConfig, so an override must keep returning that type.
        return new BjConfigParser(jmmConfig).getConfig();
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        return new BjOfflineConfigurator((BjConfig) config);
    }

    @Override
    protected Settings createSettings() {
        return new BjSettings();
    }

    @Override
    protected ILoginHelper<M> createLoginHelper() {
        // Must stay a BjLoginHelper: initMoneyFormatter updates coin sizes only on that type and
        // otherwise just logs a warning.
        return new BjLoginHelper<>(getBrokenDataClass());
    }

    @Override
    public void switchGameMode(GameMode mode) {
        // Round state and engine data are cleared before the base switches mode, so the new mode
        // does not start from the previous mode's round.
        BjGame.state().reset();
        BjGame.engine().clear();
        super.switchGameMode(mode);
    }

    @Override
    public void shutdown() {
        // BjGame is destroyed first; super.shutdown then destroys TableGame and continues with the
        // base core's shutdown.
        BjGame.destroy();
        super.shutdown();
    }

    @Override
    protected void initMoneyFormatter() {
        // Coin sizes are refreshed after the base formatter is set up; with no login helper yet
        // nothing happens, and a helper of another type is left alone apart from a warning.
        super.initMoneyFormatter();
        if (loginHelper != null) {
            if (loginHelper instanceof BjLoginHelper) {
                ((BjLoginHelper) loginHelper).updateCoinSizes();
            } else {
                Logger.warn("Login helper is not instance of BjLoginHelper");
            }
        }
    }

    @Override
    protected abstract Class<M> getBrokenDataClass();

    @Override
    protected abstract List<GameStateOriginator<M>> getOriginators();

}
