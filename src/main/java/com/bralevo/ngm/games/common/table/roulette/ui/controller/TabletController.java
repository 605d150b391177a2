/*
 * Runs the tablet roulette scene through each round, zooming between wheel and table with the
 * TabletAnimator, locking and unlocking the limits panel and platform UI elements, and reacting to
 * deal, autoplay and failure events from its base class. A regular round goes through startDeal,
 * which zooms to the wheel and locks the limits. Then deal asks the platform to disable its UI.
 * Then onDealFinished animates the result and zooms back to the table before unlocking everything.
 * The roundFailure flag links onRoundFailure and deal, so a failure makes the next deal call skip
 * the disable request.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.TabletAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.limits.ILimitsPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.utils.concurrent.Handler;

public class TabletController extends DeviceController {

    protected final IWheelWidget wheelWidget;

    protected final TabletAnimator sceneAnimator;

    protected final IUserNotifier userNotifier;

    protected ILimitsPanelController limitsPanelController;

    // flag for checking if round failure occurs in the middle of deal
    protected boolean roundFailure;

    /**
     * Passed as the completion action of zoomWheel in startDeal and beforeAutoplay, so the ball
     * sound starts only once the wheel is in view; onRoundFailure stops it.
     */
    protected final Runnable zoomEndAction = new Runnable() {
        @Override
        public void run() {
            wheelWidget.playBallCircleSound();
        }
    };

    public TabletController(
            RouletteScene<? extends RouletteView> scene,
            ITableController tableController,
            IButtonsController buttonsController,
            TabletAnimator sceneAnimator,
            IUserNotifier userNotifier,
            ILimitsPanelController limitsPanelController) {
        super(scene, tableController, buttonsController);
        // Reads the view set up by the base constructor, so it must follow the super call.
        this.wheelWidget = view.wheelWidget();
        this.sceneAnimator = sceneAnimator;
        this.userNotifier = userNotifier;
        this.limitsPanelController = limitsPanelController;
        // Runs after every field is assigned, so the click handler and binding see the final
        // references.
        init();
    }

    protected void init() {
        addRegistration(view.tableSwitchButton().setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent clickEvent) {
                // Table switching is ignored while a deal is running or autoplay is on.
                if (!RouletteGame.state().getDealState().isDealing() && !RouletteGame.state().isAutoplay()) {
                    switchTable();
                }
            }
        }));
        // Ties the wheel toggle to the settings property that startDeal reads through
        // isDisableWheelAutoZoom.
        view.disableWheelItem().bindProperty(settings.getDisableWheelAutoZoomProperty());
    }

    protected void switchTable() {
        if (isSwitchTableForbidden()) {
            // When switching is forbidden the user is notified and the view stays as it is.
            userNotifier.neighborsGc();
        } else {
            // Passes the table visibility from before the switch, since switchTable changes it on
            // the next line.
            hideGoldenChips(sceneAnimator.isTableVisible());
            sceneAnimator.switchTable();
            userNotifier.clicked();
        }
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return sceneAnimator;
    }

    @Override
    public void onShow() {
        sceneAnimator.update();
    }

    @Override
    public void startDeal(boolean result) {
        // A false result means the deal did not start, so the scene and limits panel are left
        // untouched.
        if (result) {
            limitsPanelController.setDisabled(true);
            sceneAnimator.zoomWheel(zoomEndAction);
            tableController.update();
            tableController.hideTurret();
            if (!sceneAnimator.isTableVisible() && !settings.isDisableWheelAutoZoom()) {
                sceneAnimator.showTable(null);
            }
        }
    }

    @Override
    public void deal(boolean result) {
        // After a failure the platform UI was already handled by onRoundFailure, so no disable
        // request is sent.
        if (result && !roundFailure) {
            RouletteGame.cp().sendSetUiElementsStateRequest(false, false);
        }
        roundFailure = false;
    }

    @Override
    public void onDealFinished(final DealResult dealResult) {
        super.onDealFinished(dealResult);
        // In autoplay the result animates without a callback and the buttons update at once.
        // Platform controls and limits unlock only when spinsLeft reaches 0, after the last spin.
        // The cast assumes the game mode is an AutoplayGameMode whenever isAutoplay is true.
        if (state.isAutoplay()) {
            tableController.animateDealResult(null);
            updateButtons();
            if (((AutoplayGameMode) state.getGameMode()).getSpinsLeft() == 0) {
                unlockCpButtons();
                limitsPanelController.setDisabled(false);
            }
        } else if (state.isRegular()) {
            // The callbacks are nested, so controls come back only after the result animation and
            // then the zoom back to the table have both ended. If the mode is neither autoplay nor
            // regular, only the base handling runs.
            tableController.animateDealResult(new Runnable() {
                @Override
                public void run() {
                    sceneAnimator.zoomTable(new Runnable() {
                        @Override
                        public void run() {
                            unlockCpButtons();
                            updateButtons();
                            limitsPanelController.setDisabled(false);
                            hideGoldenChips(isGcForbiddenScene());
                        }
                    });
                }
            });
        }
    }

    protected void unlockCpButtons() {
        final PlatformMessenger messenger = RouletteGame.cp();
        // Enables the platform UI elements before reporting that the animation has finished.
        messenger.sendSetUiElementsStateRequest(true, true);
        messenger.animationFinished();
    }

    protected void updateButtons() {
        buttonsController.update();
    }

    @Override
    public void beforeAutoplay() {
        sceneAnimator.zoomWheel(zoomEndAction);
    }

    @Override
    public void onAutoplayFinished() {
        sceneAnimator.zoomTable();
    }

    @Override
    public void stopAutoplay() {
        super.stopAutoplay();
        // During a deal the zoom back to the table is skipped here; the limits panel is unlocked
        // either way.
        if (!state.getDealState().isDealing()) {
            sceneAnimator.zoomTable();
        }
        limitsPanelController.setDisabled(false);
    }

    @Override
    public void onRoundFailure(Throwable cause, Runnable callBack) {
        // Stops running animations first, so the zoom to the table that then runs the callback is
        // not overlapped by them.
        sceneAnimator.stopAllAnimations();
        tableController.setChipsVisible(true);
        limitsPanelController.setDisabled(false);
        wheelWidget.stopBallCircleSound();
        sceneAnimator.zoomTable(callBack);
        roundFailure = true;
    }

    @Override
    public void rebetAndDealAllowed() {
        // Disables platform UI before dealing. If the table is hidden, the table is made
        // non-interactive and the deal is put off until showTable finishes.
        GameContext.cp().sendSetUiElementsStateRequest(false, false);
        if (!sceneAnimator.isTableVisible()) {
            tableController.setTablesInteractive(false);
            tableController.hideTurret();
            sceneAnimator.showTable(new Runnable() {
                @Override public void run() {
                    scene.delayedDeal();
                }
            });
        } else {
            scene.delayedDeal();
        }
    }
}
