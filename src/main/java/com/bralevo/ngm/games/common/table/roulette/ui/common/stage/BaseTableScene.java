/*
 * Base scene for a table game that wires up platform handlers, table-colour settings and the
 * engine. It builds the deal and autoplay callbacks and then registers the controllers, passing
 * each show, hide, reset and destroy call on to every one of them. A round runs from deal to
 * roundProcessor().playRound with dealCallback, which releases the UI block and then calls
 * onDealSucceed or onDealFailed. Subclasses supply the state, engine, round processor and deal
 * rule. showWin passes autoplayCallback to the bottom panel; when that callback runs,
 * prepareNextRound either deals again or ends autoplay once the autoplay mode reports no spins
 * left.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.stage;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common.core.ui.debug.CheatSection;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IGoldenChipsController;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.IDealResult;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.IEngine;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.IRoundProcessor;
import com.bralevo.ngm.games.common.table.roulette.ui.common.model.ITableState;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.IController;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.debug.AutotestDebugSection;
import com.bralevo.ngm.games.common.table.ui.stage.LimitsScene;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTableScene<V extends BaseTableView, R extends IDealResult> extends BaseMainScene<V> {

    /**
     * The next three fields are read from GameContext once, when the scene object is constructed.
     */
    protected final Log log = Logger.getLogger(BaseTableScene.class);
    protected final TableGameConfiguration config = GameContext.config();
    /**
     * Platform messenger used for every request to the host: busy flag, UI element state, golden
     * chips, autoplay and scene switches.
     */
    protected final PlatformMessenger cp = GameContext.cp();

    protected IBottomPanelController bpController;
    protected IButtonsController buttonsController;
    /**
     * Stays null when golden chips are not supported, so every use must check for null first, as
     * onBetUpdated does.
     */
    protected IGoldenChipsController gcController;
    /**
     * Holds every controller created in init, in creation order; the lifecycle methods loop over
     * this list.
     */
    protected final List<IController> controllers = new ArrayList<>();

    /**
     * Non-null only while the limits overlay is on the stage, so hideLimits knows whether there is
     * anything to remove.
     */
    protected Scene<?> limitsOverlay;

    /**
     * Both callbacks are built once in init and reused for every round.
     */
    protected Callback<R> dealCallback;
    protected Runnable autoplayCallback;

    @Override
    public void init() {
        super.init();

        configurePlatform();
        configureSettings();
        configureEngine();

        // Built through overridable factories, so subclasses can change what follows a deal or a
        // win; both exist before any deal can start.
        dealCallback = createDealCallback();
        autoplayCallback = createAutoplayCallback();

        // addController records the controller in the list and returns the same instance, so each
        // field and the list refer to one object.
        buttonsController = addController(createButtonsController());
        bpController = addController(createBottomPanelController());
        // The golden chips controller is created only when the feature is enabled.
        if (isGCSupported()) {
            gcController = addController(createGoldenChipsController());
        }
    }

    protected boolean isGCSupported() {
        // Asks the roulette configuration whether the "golden_chips" feature is enabled.
        return RouletteGame.config().isFeatureSupported("golden_chips");
    }

    protected boolean isAutoplayAllowed() {
        // Autoplay is allowed unless the regulations forbid it.
        return !GameContext.regulations().isForbidAutoplayMode();
    }

    /**
     * The cast is unchecked: if the caller assigns the result to a type the controller does not
     * implement, a ClassCastException is thrown at that assignment.
     */
    protected <T extends IController> T addController(final IController controller) {
        controllers.add(controller);
        return (T) controller;
    }

    /**
     * Configure platform messages handlers
     */
    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        // The settings event is handled only when settings are enabled in the config.
        if (config.isSettingsEnabled()) {
            addRegistration(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    showSettings();
                }
            }));
        }

        // The stop-autoplay handler is registered only where autoplay is permitted.
        if (isAutoplayAllowed()) {
            addRegistration(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
                @Override
                public void handle(StopAutoPlayEvent event) {
                    log.debug("StopAutoplayEvent received");
                    stopAutoplay();
                }
            }));
        }
    }

    protected void addRegistration(HandlerRegistration registration) {
        // Adds the registration to the inherited handlers list, next to the base scene's own
        // handlers.
        handlers.add(registration);
    }

    protected void configureSettings() {
        if (config.isSettingsEnabled()) {
            // Keeps the table background in step with later colour changes.
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty color) {
                    changeTableBg(color.getValue());
                }
            });
            // Applies the current colour straight away, because the listener reacts only to later
            // changes.
            changeTableBg(TableGame.settings().getTableColor());
        }
    }

    /**
     * Empty hook; subclasses override it to repaint the table.
     */
    protected void changeTableBg(final String tableBg) {

    }

    @Override
    public void onShow() {
        super.onShow();
        for (IController controller : controllers) {
            controller.onShow();
        }

        // Assumes the configured limits are selectable; any other implementation makes this cast
        // throw.
        SelectableGameLimits<?> limits = (SelectableGameLimits<?>) GameContext.limits();
        // The limits overlay takes priority; a broken game is resumed only once limits are already
        // selected, never in the same call that opens the overlay.
        if (!limits.isSelected()) {
            showLimits();
        } else if (GameContext.gameData().isBroken()) {
            processBrokenGame();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // The limits overlay is removed before the controllers are hidden.
        hideLimits();
        for (IController controller : controllers) {
            controller.onHide();
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (IController controller : controllers) {
            controller.reset();
        }
    }

    @Override
    public void destroy() {
        // Controllers are destroyed before the base scene's own teardown.
        for (IController controller : controllers) {
            controller.destroy();
        }
        super.destroy();
    }

    protected abstract IBottomPanelController createBottomPanelController();

    protected abstract IButtonsController createButtonsController();

    protected abstract IGoldenChipsController createGoldenChipsController();

    protected abstract ITableState state();

    protected abstract IEngine engine();

    protected abstract IRoundProcessor<R> roundProcessor();

    protected Runnable createAutoplayCallback() {
        return new Runnable() {
            @Override
            public void run() {
                prepareNextRound();
            }
        };
    }

    /**
     * With autoplay active and the spin count at 0, it pops the autoplay mode, stops the autoplay
     * display, refreshes the buttons and calls the finish hook. With spins left, for example 3, it
     * deals again at once. Outside autoplay it only refreshes the buttons.
     */
    protected void prepareNextRound() {
        if (state().isAutoplay()) {
            // This cast is valid because isAutoplay above matches AutoplayGameMode by exact class.
            final AutoplayGameMode am = state().getGameMode();
            if (am.getSpinsLeft() == 0) {
                // The mode is popped before buttonsController.update, so the buttons see the
                // non-autoplay state.
                state().removeCurrentMode();
                bpController.stopAutoplay(new Runnable() {
                    @Override
                    public void run() {
                        bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
                    }
                });
                buttonsController.update();
                onAutoplayFinished();
            } else {
                deal();
            }
        } else {
            buttonsController.update();
        }
    }

    /**
     * Returns false without touching anything when a deal is not allowed. Otherwise it sends the
     * bet, marks the platform busy and blocks the UI until dealCallback releases it.
     */
    protected boolean deal() {
        final boolean allowed = isDealAllowed();
        if (allowed) {
            engine().sendBet();
            // The displayed bet is refreshed after sendBet, so it shows the total that was just
            // sent.
            bpController.updateBet(engine().getTotalBet());
            cp.sendSetUiElementsStateRequest(true, false);
            cp.sendGameBusyRequest(true);
            // This block is lifted by GameContext.releaseUI in both branches of dealCallback.
            GameContext.blockUI(config.getAwaitingServerDelay());
            // With the default states this moves the round from placing bets to dealing.
            state().nextDealState();
            buttonsController.update();
            // The request goes out last, so a result that arrives at once already sees the dealing
            // state and the blocked UI.
            roundProcessor().playRound(dealCallback);
        }
        return allowed;
    }

    protected abstract boolean isDealAllowed();

    protected Callback<R> createDealCallback() {
        return new Callback<R>() {
            @Override
            public void onSuccess(R result) {
                // The UI is released first on both paths, which matches the block set in deal.
                GameContext.releaseUI();
                onDealSucceed(result);
            }

            @Override
            public void onFailure(Throwable cause) {
                GameContext.releaseUI();
                onDealFailed(cause);
            }
        };
    }

    /**
     * The base version only logs; onDealEnd runs only through onDealFinished or onDealFailed.
     */
    protected void onDealSucceed(R result) {
        log.debug("onDealSucceed, result: " + result);

    }

    protected void onDealFailed(final Throwable cause) {
        log.error("onRoundFailure ", cause);
        // clearBet advances the deal state once more, so with the default list a failure while
        // dealing moves the state from dealing to after_deal.
        clearBet();
        onDealEnd();
        // Sent after the request made in onDealEnd, so on failure the final UI state is (true,
        // true) even during autoplay.
        cp.sendSetUiElementsStateRequest(true, true);
        cp.animationFinished();
        if (state().isAutoplay()) {
            stopAutoplay();
        }
    }

    protected void onDealFinished(R dealResult) {
        onDealEnd();
    }

    /**
     * Refreshes the balance, clears the busy flag and pushes the current golden chip counts. UI
     * elements are re-enabled with a second argument of false while autoplay runs.
     */
    protected void onDealEnd() {
        Events.fire(new UpdateBalanceEvent());
        cp.sendGameBusyRequest(false);
        cp.setGoldenChips(engine().getGcMap());
        cp.sendSetUiElementsStateRequest(true, !state().isAutoplay());
        cp.animationFinished();
    }

    protected void showWin(R dealResult) {
        // Hands autoplayCallback to the bottom panel, so when it runs it leads to
        // prepareNextRound.
        bpController.showWin(dealResult.getWinAmount(), autoplayCallback);
    }

    protected void startAutoplay() {
        // The platform answers with a Boolean; only true continues, and false leaves everything
        // unchanged.
        cp.autoPlayStartRequest(engine().getTotalBet(), new Handler<Boolean>() {
            @Override
            public void handle(Boolean allowed) {
                if (allowed) {
                    onAutoplayAllowed();
                }
            }
        });
    }

    protected void onAutoplayAllowed() {
        // The base version only refreshes the buttons.
        buttonsController.update();
    }

    /**
     * Stops the autoplay display and tells the platform, but does not pop the autoplay mode
     * itself. During a deal it shows that the last spin is completing; otherwise it shows that
     * autoplay has stopped and re-enables the UI.
     */
    protected void stopAutoplay() {
        buttonsController.update();
        bpController.stopAutoplay(new Runnable() {
            @Override
            public void run() {
                bpController.showMessage(MessagePanel.Message.PLACE_YOUR_BETS);
            }
        });
        cp.autoPlayStopped();
        if (ITableState.STATE_DEALING.equals(state().getDealState())) {
            bpController.showMessage(MessagePanel.Message.COMPLETING_LAST_SPIN);
        } else {
            bpController.showMessage(MessagePanel.Message.AUTOPLAY_STOPPED);
            cp.sendSetUiElementsStateRequest(true, true);
        }
    }

    protected void onAutoplayFinished() {

    }

    protected void clearBet() {
        // The bet is cleared and the deal state advanced before onBetUpdated refreshes the
        // display.
        engine().clearBet();
        state().nextDealState();
        onBetUpdated();
    }

    /**
     * Show PayTable Scene
     */
    @Override
    public void showPayTable() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * Opens Limits Scene overlay
     */
    protected void showLimits() {
        // The instance is kept so hideLimits can remove this same overlay later.
        limitsOverlay = Scenes.getInstance(LimitsScene.class);
        Stage.addOverlay(limitsOverlay);
    }

    /**
     * Removes Limits Scene overlay
     */
    protected void hideLimits() {
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    protected void showSettings() {
        cp.sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
    }

    /**
     * Refreshes displayed bet, buttons and available golden chips
     */
    protected void onBetUpdated() {
        bpController.updateBet(engine().getTotalBet());
        buttonsController.update();
        // Golden chips are refreshed only when the controller exists.
        if (gcController != null) {
            gcController.updateAvailableGc();
        }
    }

    @Override
    protected void initDebug() {
        final DebugScene.Debug debug = GameDebug.getInstance().getDebug();

        cheats = createCheatSection(debug);
        // Section positions start at 1: when the autotest flag is on, its section takes 1 and
        // cheats move to 2; otherwise cheats take 1.
        int idx = 1;
        if (Flag.AUTOTEST.isActive()) {
            debug.addSection(idx++, AutotestDebugSection.getInstance(view()));
        }
        debug.addSection(idx, cheats);

        debug.addButton("Settings", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The debug panel is hidden before the settings scene is requested.
                debug.hidePanel();
                showSettings();
            }
        });
    }

    protected CheatSection createCheatSection(final DebugScene.Debug debugPanel) {
        // The first handler hides the debug panel and calls applyCheats with true; the second
        // calls it with false and leaves the panel open.
        return new CheatSection(
                new Handler<List<String>>() {
                    @Override
                    public void handle(List<String> cheat) {
                        GameDebug.getInstance().getDebug().hidePanel();
                        applyCheats(cheat, true);
                    }
                },
                new Handler<List<String>>() {
                    @Override
                    public void handle(final List<String> cheat) {
                        applyCheats(cheat, false);
                    }
                }
        );
    }

}
