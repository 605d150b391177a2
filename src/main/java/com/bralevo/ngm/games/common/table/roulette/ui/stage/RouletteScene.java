/*
 * Drives the main roulette play scene on top of BaseRouletteScene. init picks a phone or tablet
 * DeviceController by device type, enables the limits panel when the config supports it and
 * listens for history notifications. Most round and autoplay hooks call the base class first and
 * then forward the same event or result to the device controller, so device-specific layout and
 * animation follow each step. A finished deal flows into the history widget, result widget, table
 * controller, device controller and user notifier, whose callback moves on to goToFeature.
 * Restored history held in state is shown once and then cleared, and ambient sound follows the
 * disable setting.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.stage;

import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.table.roulette.audio.RouletteSound;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteHistoryNotificationHandler;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.PhoneAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.TabletAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.DeviceController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.PhoneController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.TabletController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.IWinningResultWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.history.IResultsHistoryWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RouletteScene<V extends RouletteView> extends BaseRouletteScene<V> {

    protected DeviceController deviceController;
    protected IResultsHistoryWidget historyWidget;
    protected IWinningResultWidget resultWidget;

    @Override
    public void init() {
        super.init();
        // The device controller must exist before anything calls sceneAnimator, which returns null
        // until this assignment.
        deviceController = addController(createDeviceController());
        historyWidget = view().historyWidget();
        resultWidget = view().resultWidget();
        wheelWidget = view().wheelWidget();

        // The panel is wired only when the config supports the feature, and clicks while a deal
        // runs or autoplay is on are ignored.
        if (config.isFeatureSupported("limits_panel")) {
            addRegistration(view().limitsPanel().setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent clickEvent) {
                    if (!state.getDealState().isDealing() && !state.isAutoplay()) {
                        userNotifier.clicked();
                        showPayTable();
                    }
                }
            }));
        }

        RouletteSound.updateWinNumbers();
        addHistoryHandler();
    }

    protected void addHistoryHandler() {
        // After the base handling of the notification, showRestoredHistory displays whatever
        // restored history state holds at that moment.
        Network.registerEventHandler(new RouletteHistoryNotificationHandler() {
            @Override
            public void onEvent(RouletteHistoryNotification responseMessage) {
                super.onEvent(responseMessage);
                showRestoredHistory();
            }
        }, RouletteHistoryNotification.class);
    }

    protected DeviceController createDeviceController() {
        // Phones get the phone controller; every other device, not only tablets, gets the tablet
        // controller.
        return Device.getInfo().isPhone()
                ? createPhoneController()
                : createTabletController();
    }

    protected PhoneController createPhoneController() {
        return new PhoneController(
                this,
                tableController,
                buttonsController,
                createPhoneAnimator()
        );
    }

    protected PhoneAnimator createPhoneAnimator() {
        return new PhoneAnimator<>(view());
    }

    protected TabletController createTabletController() {
        // Unlike the phone controller, the tablet controller also receives the user notifier and
        // the limits panel controller.
        return new TabletController(
                this,
                tableController,
                buttonsController,
                createTabletAnimator(),
                userNotifier,
                limitsPanelController
        );
    }

    protected TabletAnimator createTabletAnimator() {
        return new TabletAnimator<>(view());
    }

    @Override
    protected void configureSettings() {
        super.configureSettings();
        // The ambient menu item is bound to the disable flag, and the listener below reacts each
        // time that flag changes.
        view().ambientSoundItem().bindProperty(settings.getDisableAmbientSound());
        settings.getDisableAmbientSound().addListener(createAmbientListener());
    }

    protected InvalidationListener<ReadOnlyProperty<Boolean>> createAmbientListener() {
        return new InvalidationListener<ReadOnlyProperty<Boolean>>() {
            @Override
            public void invalidated(ReadOnlyProperty<Boolean> observable) {
                // Turning the flag on stops the ambient pool; turning it off goes through
                // prepareSounds to start ambient playback again.
                if (observable.getValue()) {
                    RouletteSound.AMBIENT.stopPool();
                } else {
                    prepareSounds();
                }
            }
        };
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return deviceController != null ? deviceController.sceneAnimator() : null;
    }

    @Override
    public void onShow() {
        super.onShow();
        // History is shown before sounds are prepared, so history restored while the scene was
        // hidden appears as soon as it is shown.
        showRestoredHistory();
        prepareSounds();
    }

    protected void showRestoredHistory() {
        List<DealResult> restoredHistory = state.getRestoredHistory();
        // Null means there is nothing to restore; clearing after display makes each restored
        // history show only once, whether reached from onShow or from the history notification.
        if (restoredHistory != null) {
            historyWidget.setResults(restoredHistory);
            state.setRestoredHistory(null);
        }
    }

    protected void prepareSounds() {
        Audio.getPool("sfx").prepare();
        Sound ambient = RouletteSound.AMBIENT;
        // An active pool is restarted at once by stopping and looping; otherwise playback waits
        // for the ambient pool's ready handler, which checks again that the scene is active, the
        // web view hidden and ambient not disabled, because these can change while the pool loads.
        if (ambient.isPoolActive()) {
            ambient.stopPool();
            ambient.loop();
        } else {
            Audio.getPool("ambient").addReadyHandler(new Handler<LoadableResource>() {
                @Override
                public void handle(LoadableResource event) {
                    if (isActive() && !view().webView().isVisible() && !settings.isDisableAmbientSound()) {
                        ambient.stopPool();
                        ambient.loop();
                    }
                }
            });
        }
    }

    @Override
    protected void fitToStage() {
        // After the base layout the animator updates, the label cache is cleared so labels are
        // built again for the new size, and the history widget is told of the change if it is set.
        super.fitToStage();
        sceneAnimator().update();
        CachedLabel.clearCache();
        if (historyWidget != null) {
            historyWidget.onOrientationChange();
        }
    }

    @Override
    protected void prepareNextRound() {
        super.prepareNextRound();
        deviceController.prepareNextRound();
    }

    @Override
    protected boolean isDealAllowed() {
        // The device controller only receives the base decision; it cannot change the value
        // returned.
        boolean result = super.isDealAllowed();
        deviceController.isDealAllowed(result);
        return result;
    }

    @Override
    protected void onRoundSucceed(DealResult result) {
        super.onRoundSucceed(result);
        deviceController.onRoundSucceed(result);
    }

    @Override
    protected void onRoundFailure(Throwable cause) {
        // Failure does not call super: it runs the failure actions, lets the device controller
        // report animation finished through its callback, and defers the button and bottom panel
        // updates with runLater.
        log.error("onRoundFailure ", cause);
        onRoundFailureActions();
        deviceController.onRoundFailure(cause, new Runnable() {
            @Override
            public void run() {
                sendAnimationFinished();
            }
        });
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                updateButtons();
                prepareBottomPanelNextRound();
            }
        });
    }

    @Override
    protected boolean deal() {
        boolean result = super.deal();
        deviceController.deal(result);
        // In turbo mode the result widget is left as it is; otherwise a successful deal animates
        // it out and marks it invisible when the animation completes.
        if (result && !settings.isTurbo()) {
            sceneAnimator().setControlVisible((Widget) resultWidget, false, new Runnable() {
                @Override
                public void run() {
                    resultWidget.setVisible(false);
                }
            });
        }
        return result;
    }

    @Override
    public boolean startDeal() {
        boolean result = super.startDeal();
        deviceController.startDeal(result);
        return result;
    }

    @Override
    public void onDealFinished(final DealResult dealResult) {
        super.onDealFinished(dealResult);
        // A won deal updates bet and tables inside the notifier callback via onWinSoundEnded,
        // while a lost deal updates them right away; both go to goToFeature only when the notifier
        // calls back.
        final int winningNumber = dealResult.getPocketNumber();

        showResult(dealResult, winningNumber);
        tableController.showDealResult(winningNumber);
        deviceController.onDealFinished(dealResult);
        if (dealResult.hasWon()) {
            userNotifier.dealFinished(dealResult, new Runnable() {
                @Override
                public void run() {
                    onWinSoundEnded();
                    goToFeature(dealResult);
                }
            });
        } else {
            userNotifier.dealFinished(dealResult, new Runnable() {
                @Override
                public void run() {
                    goToFeature(dealResult);
                }
            });
            updateBetAndTables();
        }
    }

    protected void showResult(DealResult dealResult, int winningNumber) {
        historyWidget.addResult(dealResult);
        resultWidget.setWinningNumber(winningNumber);
        // The animator reveals the widget before its visibility is set directly.
        sceneAnimator().setControlVisible((Widget) resultWidget, true);
        resultWidget.setVisible(true);
    }

    protected void onWinSoundEnded() {
        // The bet and table update is skipped when RouletteGame.engine() returns null at the time
        // the callback runs.
        if (RouletteGame.engine() != null) {
            updateBetAndTables();
        }
    }

    protected void updateBetAndTables() {
        bpController.updateBet(engine.getTotalBet());
        tableController.update();
    }

    @Override
    protected void beforeAutoPlay() {
        super.beforeAutoPlay();
        deviceController.beforeAutoplay();
    }

    @Override
    protected void onAutoplayAllowed(int spinsNumber) {
        super.onAutoplayAllowed(spinsNumber);
        deviceController.startAutoplay(spinsNumber);
    }

    @Override
    protected void stopAutoplay() {
        super.stopAutoplay();
        deviceController.stopAutoplay();
    }

    @Override
    protected void onAutoplayFinished() {
        super.onAutoplayFinished();
        deviceController.onAutoplayFinished();
    }

    @Override
    public void rebetAndDealAllowed() {
        // The base behaviour is replaced, not extended: only the device controller handles this.
        deviceController.rebetAndDealAllowed();
    }

    @Override
    protected void doubleAndDealAllowed() {
        deviceController.doubleAndDealAllowed();
    }

    @Override
    public BetActionResult doubleAndDeal(boolean replaceGC) {
        BetActionResult result = super.doubleAndDeal(replaceGC);
        // The device controller gets both the replace flag and the base result, and the base
        // result is returned unchanged.
        deviceController.doubleAndDeal(replaceGC, result);
        return result;
    }

    @Override
    public void reset() {
        super.reset();
        // Reset also drops any pending restored history so it is not shown later, and empties the
        // history widget.
        state.setRestoredHistory(null);
        historyWidget.clear();
    }

    @Override
    public void delayedDeal() {
        // Buttons are updated by the device controller before the base delayed deal runs.
        deviceController.updateButtonsBeforeDelayDeal();
        super.delayedDeal();
    }
}
