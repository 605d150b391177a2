/*
 * Drives the phone layout, where only one screen is shown at a time and the PhoneAnimator slides
 * between "table", "wheel" and side screens. Navigation buttons and swipes move left or right.
 * Swipes only work when no deal is running and the mode is regular. Deals and autoplay slide to
 * the wheel and lock right navigation and swiping until the round or autoplay ends. After a
 * regular deal, an optional timer in timerHandle slides back to the table. Any click on the
 * propagation panel, a new deal or a fresh schedule cancels that timer.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.PhoneAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.navigationbutton.INavigationButton;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel.IWheelWidget;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class PhoneController extends DeviceController {

    /**
     * Handle of the pending auto-return to the table; it is null when nothing is scheduled.
     */
    protected Timer.Handle timerHandle;

    /**
     * Field initialisers run after the superclass constructor, so view is already set here.
     */
    protected final IWheelWidget wheelWidget = view.wheelWidget();

    protected final PhoneAnimator sceneAnimator;

    protected final int returnToTableDelay;

    /**
     * Runs when the slide to the wheel ends and starts the ball-circling sound.
     */
    protected final Runnable slideEndAction = new Runnable() {
        @Override
        public void run() {
            wheelWidget.playBallCircleSound();
        }
    };

    protected final INavigationButton rightNavButton;

    public PhoneController(RouletteScene<? extends RouletteView> scene, ITableController tableController,
                           IButtonsController buttonsController, PhoneAnimator sceneAnimator) {
        super(scene, tableController, buttonsController);
        this.sceneAnimator = sceneAnimator;
        this.returnToTableDelay = config.getGameFlowConfig().getReturnToTableDelay();
        rightNavButton = view.rightNavButton();
        addHandlers();
        initSwipePanel(scene);
        view.autoReturnItem().bindProperty(settings.getAutoReturnToTableProperty());
    }

    /**
     * After switching screens, both navigation buttons replay the table's deal-result animation,
     * but only if the table ends up visible.
     */
    protected void addHandlers() {
        addRegistration(((Widget) view.leftNavButton()).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent ev) {
                showLeftScreen();
                animateDealResult();
            }
        }));
        addRegistration(((Widget) rightNavButton).setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent ev) {
                showRightScreen();
                animateDealResult();
            }
        }));
        addPropagationPanelClickHandler();
    }

    /**
     * The panel is propagative, so clicks still reach the widgets beneath it. It only uses them to
     * cancel a pending auto-return.
     */
    protected void addPropagationPanelClickHandler(){
        Panel cap = view.propagationPanel();
        cap.setPropagative(true);
        cap.setOnClick(new Handler<ClickEvent>() {
            public void handle(ClickEvent event) {
                cancelTimer();
            }
        });
    }

    protected void initSwipePanel(RouletteScene<? extends RouletteView> scene) {
        view.swipePanel().init(scene.getSwipeRecognizer(), new Handler<SwipeEvent>() {
            @Override
            public void handle(SwipeEvent ev) {
                if (!state.getDealState().isDealing() && state.isRegular()) {
                    slideScreen(ev);
                }
            }
        });
    }

    /**
     * Swiping right reveals the screen on the left, and swiping left reveals the one on the right.
     * Other directions are ignored.
     */
    protected void slideScreen(SwipeEvent event) {
        if (event.direction().isRight()) {
            showLeftScreen();
        } else if (event.direction().isLeft()) {
            showRightScreen();
        }
    }

    @Override
    public RouletteAnimator sceneAnimator() {
        return sceneAnimator;
    }

    /**
     * Does nothing when the current screen has no left neighbour.
     */
    protected void showLeftScreen() {
        PhoneAnimator.Screen currentScreen = sceneAnimator.getCurrentScreen();
        if (currentScreen.hasLeft()) {
            hideGoldenChips(false);
            showScreen(currentScreen.left(), null);
        }
    }

    /**
     * When switching tables is forbidden, the scene is told instead of moving. Otherwise the
     * screen moves right only if the current screen has a right neighbour.
     */
    protected void showRightScreen() {
        PhoneAnimator.Screen currentScreen = sceneAnimator.getCurrentScreen();
        if (isSwitchTableForbidden()) {
            scene.gcNeighborsForbidden();
        } else if (currentScreen.hasRight() && !isSwitchTableForbidden()) {
            hideGoldenChips(sceneAnimator.isTableVisible());
            showScreen(currentScreen.right(), null);
        }
    }

    /**
     * The pending return is cancelled before the deal, so it cannot pull the view off the wheel
     * mid-spin. Only a true timer result slides to the wheel and locks navigation.
     */
    @Override
    public void startDeal(boolean timerResult) {
        cancelTimer();
        if (timerResult) {
            showScreen("wheel", slideEndAction);
            disableScreenNavigation(true);
        }
    }

    protected void cancelTimer() {
        if (timerHandle != null) {
            timerHandle.cancel();
            timerHandle = null;
        }
    }

    /**
     * The project is resumed so animations can be stopped and the slide back to the table can run.
     * It is paused again if the global pause property is set. This path calls the animator
     * directly, so buttons are not updated here.
     */
    @Override
    public void onRoundFailure(Throwable reason, Runnable cancel) {
        Project.resume();
        sceneAnimator.stopAllAnimations();
        wheelWidget.stopBallCircleSound();
        sceneAnimator.showScreen("table", cancel, false);
        disableScreenNavigation(false);
        if (GameContext.getPauseProperty().getValue()) {
            Project.pause();
        }
    }

    /**
     * Locks the right navigation button and swiping together. The left navigation button is not
     * affected.
     */
    public void disableScreenNavigation(boolean disable) {
        disableRightNavButton(disable);
        disableSwipe(disable);
    }

    public void disableRightNavButton(boolean disable) {
        rightNavButton.setDisabled(disable);
    }

    public void disableSwipe(boolean disable) {
        scene.getSwipeRecognizer().setDisabled(disable);
    }

    /**
     * Navigation is unlocked for the next round only in regular mode. In other modes it stays
     * locked until autoplay stops or finishes.
     */
    @Override
    public void prepareNextRound() {
        super.prepareNextRound();
        if (state.isRegular()) {
            disableScreenNavigation(false);
        }
    }

    /**
     * A regular deal notifies the platform and schedules the return to the table. In autoplay, the
     * notification is sent only after the last spin, when spinsLeft is 0, and no return is
     * scheduled here.
     */
    @Override
    public void onDealFinished(DealResult dealResult) {
        if (state.isRegular()) {
            GameContext.cp().sendSetUiElementsStateRequest(Boolean.TRUE, Boolean.TRUE);
            GameContext.cp().animationFinished();
            returnAfterDelay();
        } else {
            if (state.isAutoplay() && (((AutoplayGameMode) state.getGameMode()).getSpinsLeft() == 0)) {
                GameContext.cp().sendSetUiElementsStateRequest(Boolean.TRUE, Boolean.TRUE);
                GameContext.cp().animationFinished();
            }
        }
    }

    /**
     * Schedules a return only when auto-return is on, no deal is running and the wheel fills the
     * screen. Any earlier timer is cancelled first, so at most one is pending.
     */
    protected void returnAfterDelay() {
        if (settings.isAutoReturnToTable()
                && !state.getDealState().isDealing()
                && sceneAnimator.isWheelFullScreen()) {
            cancelTimer();
            timerHandle = Project.runAfter(returnToTableDelay, new Runnable() {
                @Override
                public void run() {
                    hideGoldenChips(false);
                    showScreen("table", null);
                    animateDealResult();
                }
            });
        }
    }

    protected void animateDealResult() {
        if (sceneAnimator.isTableVisible()) {
            tableController.animateDealResult(null);
        }
    }

    @Override
    public void beforeAutoplay() {
        showScreen("wheel", slideEndAction);
        disableScreenNavigation(true);
    }

    @Override
    public void stopAutoplay() {
        if (!state.getDealState().isDealing()) {
            disableScreenNavigation(false);
            returnAfterDelay();
        }
    }

    @Override
    public void onAutoplayFinished() {
        disableScreenNavigation(false);
        returnAfterDelay();
    }

    @Override
    public void rebetAndDealAllowed() {
        checkCurrentScreenAndDeal();
    }

    @Override
    public void doubleAndDealAllowed() {
        checkCurrentScreenAndDeal();
    }

    /**
     * On the wheel, the deal starts at once. On the table, it is delayed. From any other screen,
     * table input is disabled and the turret hidden, and the delayed deal starts when the slide to
     * the table ends.
     */
    protected void checkCurrentScreenAndDeal() {
        String screenId = sceneAnimator.getCurrentScreen().getId();
        if ("wheel".equals(screenId)) {
            scene.startDeal();
        } else if ("table".equals(screenId)) {
            scene.delayedDeal();
        } else {
            tableController.setTablesInteractive(false);
            tableController.hideTurret();
            sceneAnimator.showScreen("table", new Runnable() {
                @Override
                public void run() {
                    scene.delayedDeal();
                }
            });
        }
    }

    /**
     * A failed double sends the player back to the table.
     */
    @Override
    public void doubleAndDeal(boolean placedBetsDoubled, BetActionResult result) {
        if (result.isNotOk()) {
            showScreen("table", null);
        }
    }

    /**
     * Buttons are refreshed right after the slide starts, because their state depends on the
     * screen being shown.
     */
    protected void showScreen(String screenId, Runnable endAction) {
        sceneAnimator.showScreen(screenId, endAction);
        buttonsController.update();
    }

    /**
     * Reports UI state to the platform as (TRUE, FALSE) and hides the navigation buttons while the
     * delayed deal is pending.
     */
    @Override
    public void updateButtonsBeforeDelayDeal() {
        super.updateButtonsBeforeDelayDeal();
        GameContext.cp().sendSetUiElementsStateRequest(Boolean.TRUE, Boolean.FALSE);
        sceneAnimator.setVisibleNavButtons(false);
    }
}
