/*
 * Runs a roulette table scene: it takes widgets from the view, builds the controllers for the
 * enabled features, and drives betting, spinning and autoplay against the shared engine and game
 * state. Bet actions from buttons and controller callbacks go through the engine, then updateBet
 * queues a UI refresh. A deal checks the bets, sets the state to DEALING, blocks the UI and asks
 * the round processor to play. The deal callback then stops the wheel at the result pocket,
 * settles bets, shows the win and, in autoplay, goes through prepareNextRound into the next deal.
 * init must run before the other methods, because it fills the controller and widget fields they
 * use.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.table.roulette.model.CheatValuesProvider;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetState;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.state.DealState;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IGoldenChipsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BottomPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.ButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.Controllers;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.GoldenChipsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.INeighborsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.ITableController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.NeighborsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.TableController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.bottompanel.StubBottomController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.limits.ILimitsPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.limits.LimitsPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.limits.StubLimitsPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.statistics.IStatisticsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.statistics.StatisticsController;
import com.bralevo.ngm.games.common.table.roulette.ui.notifier.BaseUserNotifier;
import com.bralevo.ngm.games.common.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.autoplay.AutoplayPopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.coverage.ICoverageWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.debug.AutotestDebugSection;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.debug.DebugUtils;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.debug.RouletteCheatSection;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.paytable.IPaytableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.popup.FadePopup;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.settings.SettingsItemWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is generic over the concrete view. Subclasses can override the create* factories and
 * the empty hooks (checkAndPrepareFeatures, shouldGoToFeature, goToFeature, beforeAutoPlay) to
 * swap controllers or add feature rounds. It is the listener for the autoplay popup and for the
 * table, neighbors and buttons controllers, which call back into addBet, addNeighborBet,
 * startAutoplay and the like.
 */
public abstract class BaseRouletteScene<V extends BaseRouletteView> extends BaseMainScene<V>
        implements AutoplayPopup.Listener, ITableController.Listener, NeighborsController.Listener, IButtonsController.Listener {

    protected final Log log = Logger.getLogger(BaseRouletteScene.class);

    /**
     * Shared objects taken from RouletteGame when the scene is constructed. Bets and deal state
     * changed here are the same instances the rest of the game reads.
     */
    protected final RouletteEngine engine = RouletteGame.engine();
    protected final RouletteConfig config = RouletteGame.config();
    protected final RouletteGameState state = RouletteGame.state();
    protected final PlatformMessenger cp = RouletteGame.cp();
    protected final RouletteSettings settings = RouletteGame.settings();
    protected final UserContext userContext = GameContext.user();

    /**
     * Used here only to log the autoplay preference: 1 when autoplay starts and 0 when it stops.
     */
    protected final IGameService baseGameService = Network.getServiceImplementation(IGameService.class);

    /**
     * Holds every controller passed to addController; reset, onShow, onHide and destroy are
     * forwarded to it. The stub bottom and limits controllers are assigned directly, so they get
     * none of these calls.
     */
    protected final Controllers controllers = new Controllers();

    /**
     * The neighbors, golden chips and statistics controllers stay null when their feature is off,
     * which is why several call sites check for null. The bottom panel and limits panel
     * controllers fall back to stubs, so they are non-null once addControllers has run.
     */
    protected ITableController tableController;
    protected IButtonsController buttonsController;
    protected IBottomPanelController bpController;
    protected INeighborsController neighborsController;
    protected IGoldenChipsController gcController;
    protected ILimitsPanelController limitsPanelController;
    protected IStatisticsController statisticsController;

    protected IUserNotifier userNotifier;
    protected RouletteSwipeRecognizer swipeRecognizer;
    protected IWheelWidget wheelWidget;
    protected IPaytableWidget paytableWidget;
    protected FadePopup settingsPopup;
    /**
     * Created only when the "coverage" feature is supported; updateCoverage skips it while it is
     * null.
     */
    protected ICoverageWidget coverageWidget;

    /**
     * Kept so destroy can detach it from the shared turbo property; it stays null when turbo is
     * unsupported.
     */
    protected ChangeListener<Boolean> turboListener;

    /**
     * Built in field initializers, so both exist before init runs. The single deal callback is
     * reused for every round, and the autoplay callback runs after the win display to move on to
     * the next round.
     */
    protected final Callback<DealResult> dealCallback = createDealCallback();
    protected final Runnable autoplayCallback = createAutoplayCallback();

    /**
     * Non-null only while the limits selection overlay is on the stage; checkLimits removes it and
     * clears the field once limits are selected.
     */
    protected Scene limitsOverlay;

    /**
     * The order in init matters: userNotifier and swipeRecognizer must be set before
     * addControllers, because the table and neighbors factories pass them into the controllers.
     * The view widgets must be fetched before configureSettings, which reads the turbo item.
     */
    @Override
    public void init() {
        super.init();

        view().autoplayPopup().setListener(this);
        userNotifier =  createUserNotifier();
        swipeRecognizer = new RouletteSwipeRecognizer(config.getSwipeConfig());

        wheelWidget = view().wheelWidget();

        paytableWidget = view().paytable();
        settingsPopup = view().settingsPopup();

        // The coverage widget is sized by the number of wheel pockets; for example, a wheel
        // configured with 37 numbers gives init(37).
        if (config.isFeatureSupported("coverage")) {
            final int pocketsNumber = config.getWheelNumbers().size();
            coverageWidget = view().coverageWidget().init(pocketsNumber);
        }

        configurePlatform();
        configureSettings();
        configureEngine();
        addControllers();
    }

    protected IUserNotifier createUserNotifier() {
        return new BaseUserNotifier(view());
    }

    public RouletteSwipeRecognizer getSwipeRecognizer() {
        return swipeRecognizer;
    }

    /**
     * Builds the table and buttons controllers every time and the rest according to config
     * features. Each create* factory is a hook that subclasses can override.
     */
    protected void addControllers() {

        tableController = addController(createTableController());
        buttonsController = addController(createButtonsController());

        // The stub keeps bpController non-null, so the deal flow can call showMessage, updateBet
        // and stopAutoplay without feature checks.
        if (config.isFeatureSupported("bottom_panel")) {
            bpController = addController(createBottomPanelController());
        } else {
            bpController = new StubBottomController();
        }

        if (config.isFeatureSupported("neighbors")) {
            neighborsController = addController(createNeighborsController());
        }

        if (config.isFeatureSupported("golden_chips")) {
            gcController = addController(createGcController());
        }

        if (config.isFeatureSupported("statistics")) {
            statisticsController = addController(createStatisticsController());
        }

        if (config.isFeatureSupported("limits_panel")) {
            limitsPanelController = addController(createLimitsPanelController());
        } else {
            limitsPanelController = new StubLimitsPanelController();
        }
    }

    protected LimitsPanelController createLimitsPanelController() {
        return new LimitsPanelController(view());
    }


    /**
     * Registers the controller for lifecycle forwarding and returns it as the type it came in as,
     * so the caller can store it in one step.
     */
    protected <C extends IController> C addController(C controller) {
        return controllers.add(controller);
    }


    protected ITableController createTableController() {
        return new TableController(view(), userNotifier, swipeRecognizer, this);
    }

    protected IButtonsController createButtonsController() {
        return new ButtonsController(view().buttonsContainer(), createButtonClickHandlers(), createButtonHoldHandlers(), this);
    }

    protected IBottomPanelController createBottomPanelController() {
        return new BottomPanelController(view());
    }

    protected INeighborsController createNeighborsController() {
        return new NeighborsController(view(), userNotifier, swipeRecognizer, this);
    }

    protected IGoldenChipsController createGcController() {
        return new GoldenChipsController(this);
    }

    protected IStatisticsController createStatisticsController() {
        return new StatisticsController();
    }


    /**
     * Maps button ids to click actions. "spin" and "spin_autoplay" both start a single deal on
     * click; autoplay opens only through the hold handler. Each false argument makes the first
     * attempt keep golden chips; if the engine asks, a popup can retry the action with true.
     */
    protected Map<String, Handler<ClickEvent>> createButtonClickHandlers() {
        final Map<String, Handler<ClickEvent>> map = new HashMap<>();
        map.put("spin_autoplay", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                startDeal();
            }
        });
        map.put("spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                startDeal();
            }
        });
        map.put("rebet_and_spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                rebetAndDeal(false);
            }
        });
        map.put("stop_autoplay", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                stopAutoplay();
            }
        });
        map.put("double", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                doubleBet(false);
            }
        });
        map.put("double_and_spin", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                doubleAndDeal(false);
            }
        });
        map.put("rebet", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                rebet(false);
            }
        });
        map.put("undo", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                undoBet();
            }
        });
        map.put("clear", new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                clearBet();
            }
        });
        return map;
    }

    /**
     * Holding "spin_autoplay" opens the autoplay popup. When the autoplay feature is off the map
     * stays empty and holding adds nothing.
     */
    protected Map<String, Handler<Void>> createButtonHoldHandlers() {
        final Map<String, Handler<Void>> map = new HashMap<>();
        if (config.isFeatureSupported("autoplay")) {
            map.put("spin_autoplay", new Handler<Void>() {
                @Override
                public void handle(Void unused) {
                    showAutoplayPopup();
                }
            });
        }
        return map;
    }

    /**
     * When turbo is unsupported, the item is disabled and dropped from layout together with its
     * separator line. When it is supported, the item is bound to the shared turbo property and
     * every change is logged to analytics as "On" or "Off".
     */
    protected void configureSettings() {
        final SettingsItemWidget turboItem = view().turboItem();
        final boolean turboSupported = GameContext.config().isTurboModeSupported();
        turboItem.setDisabled(!turboSupported);
        turboItem.setManaged(turboSupported);
        view().turboLine().setManaged(turboSupported);

        if (turboSupported) {
            turboItem.bindProperty(settings.getTurboProperty());
            turboListener = new ChangeListener<Boolean>() {
                @Override
                public void changed(ObservableValue<? extends Boolean> observable, Boolean oldVal, Boolean newVal) {
                    Analytics.log("Turbo mode", newVal ? "On" : "Off");
                }
            };
            settings.getTurboProperty().addListener(turboListener);
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        // Platform requests to open settings and to stop autoplay. Both registrations go into the
        // inherited handlers list through addRegistration.
        addRegistration(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
            @Override
            public void handle(ShowSettingsEvent event) {
                showSettings();
            }
        }));
        addRegistration(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
            @Override
            public void handle(StopAutoPlayEvent event) {
                // A stop request is ignored unless autoplay is running; actionsOnAutoplayStopEvent
                // defers the stop if a spin is in flight.
                if (state.isAutoplay()) {
                    actionsOnAutoplayStopEvent();

                }
            }
        }));
    }

    protected void addRegistration(HandlerRegistration registration) {
        handlers.add(registration);
    }

    /**
     * Clears controllers, engine and state, then updateBet queues a full UI refresh.
     * buttonsController.update also runs at once, so the buttons show the reset state before the
     * queued refresh runs.
     */
    @Override
    public void reset() {
        super.reset();
        controllers.reset();
        engine.reset();
        state.reset();
        updateBet();
        sceneAnimator().reset();
        buttonsController.update();
    }

    @Override
    public void onShow() {
        super.onShow();
        controllers.onShow();
        // Limits are checked every time the scene is shown, so the limits overlay returns whenever
        // no limits are selected.
        checkLimits();
    }

    /**
     * Until limits are selected, only the overlay is shown and nothing else happens. After
     * selection the limits are pushed to the panel, engine and paytable, and any overlay is
     * removed. processBrokenGame is reached only on this path, once limits are in place.
     */
    protected void checkLimits() {
        if (!RouletteGame.limits().isSelected()) {
            showLimitsScene();
        } else {
            limitsPanelController.updateLimits();
            engine.updateBetLimits();
            paytableWidget.updateLimits();
            if (limitsOverlay != null) {
                Stage.removeOverlay(limitsOverlay);
                limitsOverlay = null;
            }
            if (GameContext.gameData().isBroken()) {
                processBrokenGame();
            }
        }
    }

    protected void showLimitsScene() {
        // Tells the platform that the paytable scene is active while the limits overlay covers the
        // table. getLimitsOverlayClass lets subclasses substitute the overlay scene.
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
        limitsOverlay = Scenes.getInstance(getLimitsOverlayClass());
        Stage.addOverlay(limitsOverlay);
    }

    protected Class<? extends Scene<? extends View>> getLimitsOverlayClass() {
        return RouletteLimitsScene.class;
    }

    @Override
    public void onHide() {
        super.onHide();
        controllers.onHide();
    }

    @Override
    public void destroy() {
        // Controllers are destroyed and the turbo listener is detached before the base class tears
        // the scene down.
        controllers.destroy();
        if (turboListener != null) {
            settings.getTurboProperty().removeListener(turboListener);
        }
        super.destroy();
    }

    // region -------------------- Base deal flow --------------------
    public boolean startDeal() {
        // Public entry for a deal from buttons, the autoplay panel, delayedDeal, the rebet and
        // double hooks, and cheats. The spin analytics and the notifier run only when deal
        // actually started a round.
        final boolean result = deal();
        if (result) {
            Analytics.log("Spin", "Click", engine.getTotalBet());
            userNotifier.dealStarted();
        }
        return result;
    }

    /**
     * Only when isDealAllowed passes: the state becomes DEALING before the table and bet display
     * refresh, so they see the dealing state. The UI is blocked for the configured server-wait
     * delay and the platform is marked busy; dealCallback later releases the block.
     * prepareNextRound calls this method directly, so autoplay rounds after the first skip
     * startDeal's analytics and notifier.
     */
    protected boolean deal() {
        final boolean result = isDealAllowed();
        if (result) {
            state.setDealState(DealState.DEALING);
            updateCoverage();
            tableController.update();
            bpController.updateBet(engine.getTotalBet());
            cp.sendSetUiElementsStateRequest(true, false);
            GameContext.blockUI(config.getAwaitingServerDelay());
            cp.sendGameBusyRequest(true);
            updateButtons();
            RouletteGame.roundProcessor().playRound(dealCallback);
            // During autoplay the "good luck" message is not shown, so the bottom panel keeps its
            // autoplay content.
            if (!state.isAutoplay()) {
                bpController.showMessage(MessagePanel.Message.GOOD_LUCK);
            }
        }
        return result;
    }

    /**
     * Checks run in order and the first failing one sends its notice and returns false. In
     * autoplay after a round, the previous bets are placed again instead of the checks; a failed
     * rebet stops autoplay. Example: table minimum 5 and total bet 3 gives notReachedTableMin; a
     * total of 0 gives placeYourBets; a table minimum of 0 turns the minimum check off.
     */
    protected boolean isDealAllowed() {
        boolean allowed = false;
        if (state.isAutoplay() && state.getDealState().isAfterRound()) {
            allowed = rebetOnAutoplay().isOk();
        } else if (!engine.isAllBetsValid()) {
            showLimitsMessage(BetState.EXCEED_MIN);
        } else if (engine.getTotalBet() == 0) {
            userNotifier.placeYourBets();
        } else if (RouletteGame.tableLimits().getMinBet() > 0 &&
                engine.getTotalBet() < RouletteGame.tableLimits().getMinBet()) {
            userNotifier.notReachedTableMin();
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Runs once per successful autoplay round. In until-feature mode the count is not decreased.
     * Example: 10 spins become 9 after the first success; when the count reaches 0 the platform is
     * told, but the mode stays until prepareNextRound removes it.
     */
    protected void decreaseAutoplaySpins() {
        AutoplayGameMode autoplayMode = (AutoplayGameMode) state.getGameMode();
        if (!autoplayMode.isAutoplayUntilFeature()) {
            autoplayMode.decreaseSpinsLeft();
        }
        if (autoplayMode.getSpinsLeft() == 0) {
            cp.autoPlayStopped();
        }
        updateAutoplayLabels();
    }

    /**
     * Both paths first release the UI block set in deal, then go on to the success or failure
     * handling.
     */
    protected Callback<DealResult> createDealCallback() {
        return new Callback<DealResult>() {
            @Override
            public void onSuccess(final DealResult result) {
                GameContext.releaseUI();
                onRoundSucceed(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                GameContext.releaseUI();
                onRoundFailure(cause);
            }
        };
    }

    /**
     * The spin counter drops before the wheel animates, so the labels show the remaining count
     * during the spin. Statistics get the result even before the wheel stops.
     */
    protected void onRoundSucceed(final DealResult result) {
        if (state.isAutoplay()) {
            decreaseAutoplaySpins();
        }
        if (statisticsController != null) {
            statisticsController.addDealResult(result);
        }
        log.debug("play round succeed with " + result);

        stopWheel(result);
    }

    protected void stopWheel(final DealResult result) {
        // The wheel animates to the result pocket, and the rest of the round continues only when
        // its completion runnable fires.
        wheelWidget.stopAt(result.getPocketNumber(), new Runnable() {
            @Override
            public void run() {
                onWheelStopped(result);
            }
        });
    }

    /**
     * A failed round re-enables the platform UI elements and signals animation finished before the
     * state is restored.
     */
    protected void onRoundFailure(Throwable cause) {
        log.error("onRoundFailure ",cause);
        sendAnimationFinished();
        onRoundFailureActions();
    }

    /**
     * Restores betting: the busy flag is cleared. In autoplay, autoplay stops and all bets are
     * cleared. If a previous round exists the state becomes AFTER_ROUND, so the next autoplay
     * check can rebet from it. Golden chips placed for the failed round are then taken back.
     */
    protected void onRoundFailureActions() {
        state.setDealState(DealState.PLACING_BETS);
        cp.sendGameBusyRequest(false);
        if (state.isAutoplay()) {
            stopAutoplay();
            engine.clearAllBets();
            state.setDealState(DealState.PLACING_BETS);
            onBetUpdated();
            if (engine.getPreviousRoundItem() != null) {
                state.setDealState(DealState.AFTER_ROUND);
            }
            prepareNextRound();
        }
        if (RouletteGame.config().isFeatureSupported("golden_chips")) {
            gcController.removePlacedGC();
        }
    }

    /**
     * Re-enables the platform UI elements and reports the animation done. Used after a failed
     * round and after a manual autoplay stop while no spin is in flight.
     */
    protected void sendAnimationFinished() {
        cp.sendSetUiElementsStateRequest(true, true);
        cp.animationFinished();
    }

    /**
     * The forced-stop check comes first, so a stop requested mid-spin takes effect before
     * settlement. Bets are then settled by beforeDealFinished. If a feature follows, the win
     * display and afterDealFinished are skipped here. Otherwise the win is shown with
     * autoplayCallback, which continues to the next round after the display.
     */
    protected void onWheelStopped(final DealResult result) {
        checkForceAutoplayStop();
        checkAndPrepareFeatures(result);
        beforeDealFinished(result);

        if (shouldGoToFeature()) {
            onDealFinished(result);
        } else {
            bpController.showWin(result.getWinAmount(), autoplayCallback);
            onDealFinished(result);
            afterDealFinished();
        }
    }

    /**
     * forceStop is set by actionsOnAutoplayStopEvent when a stop arrives during a spin, and it is
     * honored here once the wheel has stopped.
     */
    protected void checkForceAutoplayStop() {
        if (state.isAutoplay() && ((AutoplayGameMode) state.getGameMode()).isForceStop()){
            stopAutoplay();
            prepareNextRound();
        }
    }

    protected void actionsOnAutoplayStopEvent() {
        if (state.getDealState().isDealing()) {
            ((AutoplayGameMode) state.getGameMode()).setForceStop(true);
        } else {
            stopAutoplay();
            prepareNextRound();
        }
    }

    /**
     * Hook for subclasses with feature rounds; the base class has no features, so
     * shouldGoToFeature returns false and the normal path always runs.
     */
    protected void checkAndPrepareFeatures(DealResult result) {
    }

    protected boolean shouldGoToFeature() {
        return false;
    }

    protected void goToFeature(final DealResult result) {

    }

    /**
     * Only bets covering the winning pocket remain in the engine, and the table chips are cleared.
     * The state becomes AFTER_ROUND, which isDealAllowed uses to rebet in autoplay and which
     * undoBet can restore.
     */
    protected void beforeDealFinished(final DealResult result) {
        engine.retainWinningBets(result.getPocketNumber());
        tableController.clearChips();
        if (gcController != null) {
            gcController.updateAvailableGc();
        }
        state.setDealState(DealState.AFTER_ROUND);


    }

    /**
     * The rounds-since-clear counter lets undoBet tell whether an emptied history should go back
     * to the post-round state. Outside autoplay the user is asked for bets; in autoplay a message
     * appears only when no spins are left.
     */
    protected void onDealFinished(DealResult dealResult) {
        updateCoverage();
        state.incRoundsSinceClear();
        if (!state.isAutoplay()) {
            bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
        } else if (((AutoplayGameMode) state.getGameMode()).getSpinsLeft() == 0) {
            bpController.showMessage(MessagePanel.Message.AUTOPLAY_COMPLETED);
        }
        // With debug allowed and the debug flag active, the cheat section shows the cheat sequence
        // left in state. cheats is the inherited field set in initDebug.
        if (GameContext.config().isAllowDebug() && Flag.DEBUG.isActive()) {
            ((RouletteCheatSection) cheats).setCheatSequence(state.getCheatDealResults());
        }
    }

    /**
     * Ends a normal round: the balance refresh is requested, the busy flag is cleared and the
     * animation is reported finished. The golden chip map is sent to the platform except in
     * offline mode.
     */
    protected void afterDealFinished() {
        Events.fire(new UpdateBalanceEvent());
        cp.sendGameBusyRequest(false);
        cp.animationFinished();
        if (!userContext.isOfflineMode()) {
            cp.setGoldenChips(engine.getTotalGcMap());
        }
    }
    // endregion ============================================================

    // region ------------------- Autoplay flow ----------------------
    protected Runnable createAutoplayCallback() {
        // Runs after the win display finishes and hands control to prepareNextRound.
        return new Runnable() {
            @Override
            public void run() {
                prepareNextRound();
            }
        };
    }

    /**
     * In autoplay with spins left, the next deal starts straight away. With 0 spins left the mode
     * is removed and the panel and buttons return to betting. Example: with 3 spins, the first two
     * callbacks deal again and the third ends autoplay. When isHasAutoplay is true but isAutoplay
     * is false, no branch runs.
     */
    protected void prepareNextRound() {
        if (state.isHasAutoplay()) {
            if (state.isAutoplay()) {
                if (((AutoplayGameMode) state.getGameMode()).getSpinsLeft() == 0) {
                    state.removeCurrentMode();
                    prepareBottomPanelNextRound();
                    updateButtons();
                    onAutoplayFinished();
                } else {
                    deal();
                }
            }
        } else {
            prepareBottomPanelNextRound();
            updateButtons();
        }
    }

    protected void prepareBottomPanelNextRound() {
        // After the panel leaves autoplay, "place your bets" appears only if no new deal has
        // started in the meantime.
        bpController.stopAutoplay(new Runnable() {
            @Override
            public void run() {
                if (!state.getDealState().isDealing()) {
                    bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
                }
            }
        });
    }

    protected void onAutoplayFinished() {
        cp.autoPlayStopped();
    }

    /**
     * Bets are checked first, then the platform is asked with the total bet. On refusal the UI
     * elements are enabled again; on approval they are disabled and autoplay begins.
     */
    @Override
    public void startAutoplay(final int spinsNumber) {
        if (isDealAllowed()) {
            cp.autoPlayStartRequest(engine.getTotalBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean allowed) {
                    if (allowed) {
                        cp.sendSetUiElementsStateRequest(true, false);
                        onAutoplayAllowed(spinsNumber);
                    } else {
                        cp.sendSetUiElementsStateRequest(true, true);
                    }
                }
            });
        }
    }

    /**
     * The autoplay mode is set before the panel transition. The first deal starts when the bottom
     * panel's autoplay transition calls back, after the labels show the spin count. beforeAutoPlay
     * is the last step, for subclasses.
     */
    protected void onAutoplayAllowed(int spinsNumber) {
        log.debug("start autoplay, spins: " + spinsNumber);
        state.setGameMode(new AutoplayGameMode(spinsNumber));
        bpController.startAutoplay(new Runnable() {
            @Override
            public void run() {
                updateAutoplayLabels();
                startDeal();
            }
        });
        updateButtons();
        baseGameService.logUserPreferences(null, 1);
        userNotifier.autoplayStarted();
        beforeAutoPlay();
    }

    protected void beforeAutoPlay() {
    }

    protected void updateAutoplayLabels() {
        bpController.updateAutoplayMessage();
        buttonsController.updateAutoplayButton();
    }

    /**
     * Finds the autoplay mode in the mode stack, logs its total spins and removes it. If a spin is
     * in flight, the round goes on to finish normally and the message says the last spin is
     * completing. Otherwise the UI elements are enabled again at once.
     */
    protected void stopAutoplay() {
        AutoplayGameMode autoplayMode = state.getModeStack().getMode(AutoplayGameMode.class);
        Analytics.log("Auto play", "Stop Autoplay", autoplayMode.getTotalSpins());
        state.removeGameMode(autoplayMode);
        updateButtons();
        baseGameService.logUserPreferences(null, 0);
        userNotifier.autoplayStopped();
        cp.autoPlayStopped();
        if (state.getDealState().isDealing()) {
            bpController.showMessage(MessagePanel.Message.COMPLETING_LAST_SPIN);
        } else {
            bpController.showMessage(MessagePanel.Message.AUTOPLAY_STOPPED);
            sendAnimationFinished();
        }
    }
    // endregion

    // region ---------------------- Bet action -------------------------
    @Override
    public BetActionResult addBet(Integer betPlaceId, ChipData chip) {
        // hasBet is read before the engine adds the chip, so the notifier can tell a first chip
        // from an added one. The state becomes PLACING_BETS and the UI refreshes whether or not
        // the engine accepted the bet.
        BetPlace betPlace = engine.getBetPlacesMap().get(betPlaceId);
        boolean alreadyHasChips = betPlace.hasBet();
        BetActionResult result = engine.addBet(betPlace, chip);
        state.setDealState(DealState.PLACING_BETS);
        onChipPlaced(chip);
        if (result.isOk()) {
            if (chip.isGolden()) {
                Analytics.log("Golden Chip", "Bet", chip.getValue());
            }
            // A chip value of zero or less is reported as if the place already had chips.
            if (chip.getValue() > 0) {
                userNotifier.chipPlaced(betPlaceId, alreadyHasChips);
            } else {
                userNotifier.chipPlaced(betPlaceId, true);
            }
        } else {
            processBetResult(result);
        }
        return result;
    }

    /**
     * A negative chip value makes the golden chip controller recount the available chips; other
     * values go to onChipPlaced.
     */
    protected void onChipPlaced(ChipData chipData) {
        updateBet();
        if (gcController != null) {
            if (chipData.getValue() < 0) {
                gcController.updateAvailableGc();
            } else {
                gcController.onChipPlaced(chipData);
            }
        }
    }

    @Override
    public BetActionResult addNeighborBet(final List<Integer> betPlaceIds, final List<Integer> neighborIds, final ChipData chip,
            boolean replaceGC) {
        // The placed ids are captured before the engine call, so onChipsPlaced can split the
        // result into newly covered places and ones that already had chips.
        List<Integer> previousBetIds = engine.getPlacedBetIds();
        BetActionResult result = engine.addNeighborBet(betPlaceIds, neighborIds, chip, replaceGC);
        state.setDealState(DealState.PLACING_BETS);
        onBetUpdated();
        switch (result) {
            case OK:
                if (chip.isGolden()) {
                    Analytics.log("Golden Chip", "Bet", chip.getValue());
                }
                if (chip.getValue() > 0) {
                    onChipsPlaced(previousBetIds, betPlaceIds);
                }
                tableController.hideTurret();
                break;
            // The golden chip popups retry the same neighbor bet with replaceGC set to true, and
            // the engine checks it again from the start.
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        addNeighborBet(betPlaceIds, neighborIds, chip, true);
                    }
                });
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        addNeighborBet(betPlaceIds, neighborIds, chip, true);
                    }
                });
                break;
            default:
                processBetResult(result);
                break;
        }
        return result;
    }

    /**
     * previousBetIds is changed in place to the ids present both before and now; chipOnTableIds
     * keeps the new ids that weren't there. Example: previous [1,2,5] and new [2,3] give previous
     * [2] and newly placed [3].
     */
    protected void onChipsPlaced(List<Integer> previousBetIds, List<Integer> newBetIds) {
        previousBetIds.retainAll(newBetIds);
        List<Integer> chipOnTableIds = new ArrayList<>(newBetIds);
        chipOnTableIds.removeAll(previousBetIds);
        userNotifier.chipsPlaced(chipOnTableIds, previousBetIds);
    }

    /**
     * The refresh runs before the result is handled. The golden chip cases retry the double with
     * replaceGoldenChips set to true through a popup; other failures go to processBetResult.
     */
    public BetActionResult doubleBet(boolean replaceGoldenChips) {
        BetActionResult result = engine.doubleBet(replaceGoldenChips);
        onBetUpdated();
        switch (result) {
            case OK:
                Analytics.log("Double", "Click", engine.getTotalBet());
                userNotifier.chipsPlaced(null, engine.getPlacedBetIds());
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        doubleBet(true);
                    }
                });
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        doubleBet(true);
                    }
                });
                break;
            default:
                processBetResult(result);
                break;
        }
        return result;
    }

    /**
     * Maps failed bet results to notices; results not listed here are ignored. A place-limit
     * breach also makes the engine recompute the bet states after the limits message.
     */
    protected void processBetResult(BetActionResult result) {
        switch (result) {
            case TABLE_LIMIT_EXCEEDED:
                userNotifier.exceedTableMax();
                break;
            case PLACE_LIMIT_EXCEEDED:
                showLimitsMessage(BetState.EXCEED_MAX);
                engine.updateBetStates();
                break;
            case ONLY_ONE_GC:
                userNotifier.onlyOneGc();
                break;
            case NO_GC_TO_REMOVE:
                userNotifier.noGoldenChipsToRemove();
                break;
            case NO_RC_TO_REMOVE:
                userNotifier.noRegularChipsToRemove();
                break;
        }
    }

    /**
     * Nothing is shown when the engine reports no invalid bet places.
     */
    protected void showLimitsMessage(BetState betState) {
        List<BetPlace> invalidBetPlaces = engine.getInvalidBetPlaces();
        if (!invalidBetPlaces.isEmpty()) {
            tableController.showPlaceLimits(invalidBetPlaces);
            userNotifier.exceedPlaceLimits(invalidBetPlaces, betState);
        }
    }

    /**
     * If at least one round has finished since the last clear and the undo emptied the history,
     * the state goes back to AFTER_ROUND. Example: 2 rounds since clear plus an empty history
     * gives AFTER_ROUND; right after clearBet the counter is 0 and the state stays as it is.
     */
    protected boolean undoBet() {
        final boolean result = engine.undoBet();
        if (state.getRoundsSinceClear() > 0  && engine.getBetHistory().isEmpty()) {
            state.setDealState(DealState.AFTER_ROUND);
        }
        onBetUpdated();
        return result;
    }

    /**
     * The total is logged before clearing. The rounds counter is reset so a later undo cannot
     * bring back the post-round state.
     */
    protected void clearBet() {
        Analytics.log("Clear", "Click", engine.getTotalBet());
        engine.clearAllBets();
        state.setDealState(DealState.PLACING_BETS);
        state.resetRoundsSinceClear();
        onBetUpdated();
    }

    /**
     * The engine places the previous bets again, doubled. On OK the state becomes DEALING and the
     * deal starts at once. The golden chip cases retry with replaceGC set to true. onBetUpdated
     * runs after the switch in every case, including after the deal has started.
     */
    protected BetActionResult doubleAndDeal(boolean replaceGC) {
        BetActionResult result = engine.rebetAndDouble(replaceGC);
        tableController.hideTurret();
        switch (result) {
            case OK:
                Analytics.log("Double and spin", "Click", engine.getTotalBet());
                state.setDealState(DealState.DEALING);
                doubleAndDealAllowed();
                userNotifier.chipsPlaced(null, engine.getPlacedBetIds());
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        doubleAndDeal(true);
                    }
                });
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        doubleAndDeal(true);
                    }
                });
                break;
            default:
                processBetResult(result);
                break;
        }
        onBetUpdated();
        return result;
    }

    protected void doubleAndDealAllowed() {
        startDeal();
    }

    /**
     * Places the previous bets again and, on OK, deals at once. INSUFFICIENT_BALANCE leaves the
     * deal state unchanged; other failures return it to PLACING_BETS. The golden chip cases retry
     * with replaceGoldenChips set to true.
     */
    protected BetActionResult rebetAndDeal(boolean replaceGoldenChips) {
        final BetActionResult result = engine.rebet(replaceGoldenChips);
        switch (result) {
            case OK:
                Analytics.log("Rebet and spin", "Click", engine.getTotalBet());
                state.setDealState(DealState.DEALING);
                rebetAndDealAllowed();
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        rebetAndDeal(true);
                    }
                });
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        rebetAndDeal(true);
                    }
                });
                break;
            case INSUFFICIENT_BALANCE:
                break;
            default:
                state.setDealState(DealState.PLACING_BETS);
                break;
        }
        onBetUpdated();
        return result;
    }

    /**
     * Public hook so subclasses can change how an accepted rebet-and-spin starts the deal.
     */
    public void rebetAndDealAllowed() {
        startDeal();
    }

    /**
     * Used by isDealAllowed in autoplay: the previous bets are placed again without replacing
     * golden chips, and any failure stops autoplay and returns to betting.
     */
    protected BetActionResult rebetOnAutoplay() {
        BetActionResult result = engine.rebet(false);
        if (result.isNotOk()) {
            stopAutoplay();
            prepareNextRound();
        }
        return result;
    }

    /**
     * The table is non-interactive for the configured rebet-and-spin delay, so bets can't change
     * before startDeal runs.
     */
    public void delayedDeal() {
        tableController.setTablesInteractive(false);
        tableController.hideTurret();
        Project.runAfter(config.getGameFlowConfig().getRebetAndSpinDelay(), new Runnable() {
            @Override
            public void run() {
                tableController.setTablesInteractive(true);
                startDeal();
            }
        });
    }

    /**
     * On OK the state becomes PLACING_BETS so the user can change bets before spinning. The golden
     * chip cases retry with replaceGC set to true; other results are not reported here.
     */
    protected BetActionResult rebet(boolean replaceGC) {
        tableController.hideTurret();
        BetActionResult result = engine.rebet(replaceGC);
        switch (result) {
            case OK:
                Analytics.log("Rebet", "Click", engine.getTotalBet());
                state.setDealState(DealState.PLACING_BETS);
                onBetUpdated();
                break;
            case NO_SUITABLE_GC:
                gcController.showNoSuitableGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        rebet(true);
                    }
                });
                break;
            case ONLY_ONE_GC_USE_RC:
                showOnlyOneGcPopup(new Runnable() {
                    @Override
                    public void run() {
                        rebet(true);
                    }
                });
                break;
        }
        return result;
    }

    protected void showOnlyOneGcPopup(Runnable yesAction) {
        ((GoldenChipsController) gcController).showOnlyOneGcPopup(yesAction);
    }

    /**
     * Autoplay is refused while golden chips are on the table. Otherwise the popup opens only if
     * regulations allow autoplay and the current bets would allow a deal; isDealAllowed sends its
     * own notice on failure.
     */
    protected void showAutoplayPopup() {
        if (engine.isGcPlaced()) {
            userNotifier.noAutoplayWithGc();
        } else if (isAutoplayAllowed() && isDealAllowed()) {
            Analytics.log("Auto play", "Click/Hold");
            view().autoplayPopup().show();
        }
    }

    protected boolean isAutoplayAllowed(){
        return !GameContext.regulations().isForbidAutoplayMode();
    }

    protected void onBetUpdated() {
        updateBet();
        if (gcController != null) {
            gcController.updateAvailableGc();
        }
    }

    /**
     * The refresh is deferred with runLater and reads the engine when it runs, so it shows the
     * latest totals even if several bet changes queued refreshes before it.
     */
    public void updateBet() {
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                tableController.update();
                bpController.updateBet(engine.getTotalBet());
                updateCoverage();
                updateButtons();
                userNotifier.onBetUpdated();
            }
        });
    }


    protected void updateCoverage() {
        if (coverageWidget != null) {
            coverageWidget.update(engine.getPlacedBetPlaces());
        }
    }

    protected void updateButtons() {
        buttonsController.update();
    }
    // endregion

    @Override
    public void onAutoplayPopupSlideIn() {
        userNotifier.autoplaySlideIn();
    }

    @Override
    public void onAutoplayPopupSlideOut() {
        userNotifier.autoplaySlideOut();
    }

    // region -------------------- User notifications -----------------------

    public void gcNeighborsForbidden() {
        userNotifier.neighborsGc();
    }

    // endregion

    @Override
    public boolean isTableVisible() {
        // Answers from the scene animator, so the visibility reported to controllers matches the
        // current animation state.
        return sceneAnimator().isTableVisible();
    }

    @Override
    public void showPayTable() {
        Analytics.log("Pay table", "Click");
        paytableWidget.show();
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    protected void showSettings() {
        settingsPopup.show();
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
    }

    // region -------------------- Debug --------------------------------
    @Override
    protected void initDebug() {
        // The autotest section, when its flag is active, takes index 1 and moves the cheat section
        // to index 2; otherwise cheats sit at index 1. The three JSON request strings are handed
        // to the autotest section as given.
        final DebugScene.Debug debugPanel = GameDebug.getInstance().getDebug();
        cheats = createCheatSection(debugPanel);
        int idx = 1;
        if (Flag.AUTOTEST.isActive()) {
            List<String> requests = Arrays.asList(
                    "{\"type\":\"getHistoryItems\"}",
                    "{\"type\":\"getClickableItems\"}",
                    "{\"type\":\"getActiveButtons\"}"
            );
            debugPanel.addSection(idx++, AutotestDebugSection.getInstance(view(), requests));
        }
        debugPanel.addSection(idx, cheats);
        debugPanel.addButton("Switch\nhand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                debugPanel.hidePanel();
                settings.setLeftHand(!settings.isLeftHand());
            }
        });
        debugPanel.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                debugPanel.hidePanel();
                showSettings();
            }
        });
        // The language label is added to the scene root once; the debug button only toggles its
        // visibility.
        final Label languageLabel = DebugUtils.createLanguageLabel();
        root().addChildren(languageLabel);
        debugPanel.addButton("Language", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                languageLabel.setVisible(!languageLabel.isVisible());
                debugPanel.hidePanel();
            }
        });
    }

    protected RouletteCheatSection createCheatSection(final DebugScene.Debug debugPanel) {
        return new RouletteCheatSection(createCheatValuesProvider(), createCheatListener(debugPanel));
    }

    protected CheatValuesProvider createCheatValuesProvider() {
        return new CheatValuesProvider(config.getTableConfig());
    }

    /**
     * The listener hides the debug panel, then passes the input to the scene's applyCheats.
     */
    protected RouletteCheatSection.Listener createCheatListener(final DebugScene.Debug debugPanel) {
        return new RouletteCheatSection.Listener() {
            @Override
            public void applyCheats(String inputString, boolean startDeal) {
                debugPanel.hidePanel();
                BaseRouletteScene.this.applyCheats(inputString, startDeal);
            }
        };
    }

    /**
     * The parsed results are stored in shared state. A deal starts only when asked and autoplay
     * isn't running, since autoplay starts its own deals.
     */
    protected void applyCheats(final String inputString, boolean startDeal) {
        state.setCheatDealResults(getCheatDealResults(inputString));
        if (startDeal && !state.isAutoplay()) {
            startDeal();
        }
    }

    /**
     * All whitespace is removed before CSV parsing, e.g. "1, 2 ,3" becomes "1,2,3"; a null input
     * gives a null list.
     */
    protected List<Integer> getCheatDealResults(String inputString) {
        return inputString == null ? null : RouletteCheatSection.csvToInts(inputString.replaceAll("\\s", ""));
    }
    // endregion

}
