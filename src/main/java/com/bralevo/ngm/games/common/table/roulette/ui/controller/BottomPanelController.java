/*
 * Drives the roulette bottom bar: the bet and balance display, the message panel, the win panel,
 * and a slide animation that swaps the bar between its regular and autoplay layouts. The
 * constructor takes its widgets from the view, seeds the bet and balance, and subscribes to
 * balance events. It then shows the place-your-bets message and wires the navigation buttons to
 * hide the win panel. showWin shows the win and starts a timer. After showWinDuration the timer
 * runs the caller's end action and brings the message panel back. Hiding the win panel, or a new
 * showWin, finishes that timer early, so each end action runs once.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.platform.events.SetGameBalanceEvent;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IBottomPanelController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.BottomPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.IBottomPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.MessagePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.bottompanel.SimpleWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

public class BottomPanelController extends BaseController implements IBottomPanelController {

    /**
     * Keys for the two tweens that startSwitchAnimation fetches from Resources. Slide-down is
     * retargeted to the container height before use.
     */
    protected static final String ANIM_SLIDE_DOWN = "bottom.slide_down";
    protected static final String ANIM_SLIDE_UP = "bottom.slide_up";

    protected final Pane bottomContainer;
    protected final IBottomPanel bottomPanel;
    protected final MessagePanel messagePanel;
    protected final SimpleWinPanel winPanel;
    /**
     * Passed as the millis argument of Project.runAfter when a win is shown.
     */
    protected final int showWinDuration;
    /**
     * The end action waiting for the current win timer. It only runs while winPanelEndActionTimer
     * is non-null.
     */
    protected Runnable winPanelEndAction;
    /**
     * Non-null exactly while an end action is pending; finishWinPanelEndActionTimer nulls it after
     * running the action.
     */
    protected Timer.Handle winPanelEndActionTimer;

    /**
     * Set while a layout-switch slide sequence is running; the sequence's last step sets it back
     * to null. stopAutoplay checks it to decide whether a slide is needed.
     */
    protected Animation animation;
    /**
     * Tracks win panel transitions. The completion callbacks of winPanel.show and hide move it
     * from SHOWING to SHOWN and from HIDING to HIDDEN.
     */
    protected WinPanelState winPanelState = WinPanelState.HIDDEN;

    protected final RouletteGameState state = RouletteGame.state();

    public BottomPanelController(BaseRouletteView view) {
        bottomContainer = view.bottomContainer();

        bottomPanel = view.bottomPanel();
        // Seeds the bet display from the engine's current total, since no bet update may arrive
        // before the first round.
        bottomPanel.updateBet(RouletteGame.engine().getTotalBet());
        bottomPanel.updateBalance();

        messagePanel = view.messagePanel();

        winPanel = view.winPanel();
        showWinDuration = RouletteGame.config().getGameFlowConfig().getShowWinDuration();

        // The platform event carries an explicit amount. UpdateBalanceEvent below only asks the
        // panel to refresh itself, with no argument.
        addRegistration(Events.addHandler(SetGameBalanceEvent.class, new Handler<SetGameBalanceEvent>() {
            @Override
            public void handle(SetGameBalanceEvent event) {
                bottomPanel.updateBalance(event.getAmount().longValue());
            }
        }));

        addRegistration(Events.addHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                bottomPanel.updateBalance();
            }
        }));

        // Whenever the win panel's size changes while it is in the "win" state, any clip on it is
        // removed. In other states the clip is left as it is.
        winPanel.sizeProperty().addListener(new InvalidationListener() {
            @Override
            public void invalidated(Observable observable) {
                if ("win".equals(winPanel.getState())) {
                    winPanel.setClip(null);
                }
            }
        });

        showMessage(MessagePanel.Message.PLACE_YOUR_BETS);

        // Runs last, so the handlers it adds can call hideWinPanel on a fully built controller.
        addNavButtonHandlers(view);
    }

    /**
     * The view must be a RouletteView, or the cast throws. On phones, both side nav buttons must
     * exist, or neither gets a handler. On other devices, only the table switch button is wired.
     */
    protected void addNavButtonHandlers(BaseRouletteView view) {
        RouletteView rouletteView = (RouletteView) view;
        if (Device.getInfo().isPhone()) {
            Widget rightBtn = asWidget(rouletteView.rightNavButton());
            Widget leftBtn = asWidget(rouletteView.leftNavButton());
            if (rightBtn != null && leftBtn != null) {
                addHideHandlerForNavButton(rightBtn);
                addHideHandlerForNavButton(leftBtn);
            }
        } else {
            Widget tableSwitch = asWidget(rouletteView.tableSwitchButton());
            if (tableSwitch != null) {
                addHideHandlerForNavButton(rouletteView.tableSwitchButton());
            }
        }
    }

    /**
     * A click hides the win panel. If an end-action timer is pending, this also runs its action at
     * once.
     */
    protected void addHideHandlerForNavButton(Widget btn) {
        btn.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent clickEvent) {
                hideWinPanel();
            }
        });
    }

    @Override
    public void showMessage(MessagePanel.Message message) {
        messagePanel.toggle(message);
    }

    /**
     * Does nothing outside autoplay. spinsLeft -1 shows the until-feature message and 0 shows the
     * last-spin message. Any other value is shown as a count; for example, 5 toggles
     * AUTO_SPINS_LEFT with "5".
     */
    @Override
    public void updateAutoplayMessage() {
        if (state.isAutoplay()) {
            int spinsLeft = ((AutoplayGameMode) state.getGameMode()).getSpinsLeft();
            switch (spinsLeft) {
                case -1:
                    messagePanel.toggle(MessagePanel.Message.AUTO_SPINS_UNTIL_FEATURE);
                    break;
                case 0:
                    messagePanel.toggle(MessagePanel.Message.COMPLETING_LAST_SPIN);
                    break;
                default:
                    messagePanel.toggle(MessagePanel.Message.AUTO_SPINS_LEFT, String.valueOf(spinsLeft));
            }
        }
    }

    @Override
    public void showWin(long totalWin, Runnable endAction) {
        // Runs the previous win's end action before replacing it, so a new round never drops a
        // pending callback.
        finishWinPanelEndActionTimer();
        // A zero or negative win hides any leftover win panel instead of showing one.
        if (totalWin > 0) {
            messagePanel.hide(null);
            winPanelState = WinPanelState.SHOWING;
            winPanel.show(totalWin, new Runnable() {
                @Override
                public void run() {
                    winPanelState = WinPanelState.SHOWN;
                }
            });
        } else {
            hideWinPanel();
        }
        // Starts even for a zero win, so endAction still runs after showWinDuration rather than
        // immediately.
        startWinPanelEndActionTimer(showWinDuration, endAction);
    }

    @Override
    public void updateBet(long totalBet) {
        // A positive bet means a new round is being set up, so a leftover win display is hidden. A
        // zero bet leaves the win panel as it is.
        if (totalBet > 0) {
            hideWinPanel();
        }
        bottomPanel.updateBet(totalBet);
    }

    @Override
    public void updateBalance(long balance) {
        bottomPanel.updateBalance(balance);
    }

    /**
     * Convenience overload with no action to run at the switch point.
     */
    public void startAutoplay() {
        startAutoplay(null);
    }

    @Override
    public void startAutoplay(final Runnable switchAction) {
        startSwitchAnimation(BottomPanel.State.AUTOPLAY, switchAction);
    }

    /**
     * Convenience overload with no action to run at the switch point.
     */
    public void stopAutoplay() {
        stopAutoplay(null);
    }

    @Override
    public void stopAutoplay(final Runnable switchAction) {
        // Already regular and no slide running: no animation, the action runs at once so callers
        // can rely on it running either way.
        if (BottomPanel.State.REGULAR.id().equals(bottomPanel.getState()) && animation == null) {
            if (switchAction != null) {
                switchAction.run();
            }
        } else {
            startSwitchAnimation(BottomPanel.State.REGULAR, switchAction);
        }
    }

    /**
     * Stops any running slide, then runs a sequence. The bar slides down by the container's own
     * height (a 120 px tall container moves to y 120 px). While it is hidden, the layout is
     * switched and switchAction runs. The bar then slides back up, and animation is cleared.
     */
    protected void startSwitchAnimation(final BottomPanel.State state, final Runnable switchAction) {
        stopAnimations();
        animation = new Animation.Sequence(
                ((TweenTranslate) Resources.getAnimation(ANIM_SLIDE_DOWN)).setToY(new UnitValue(bottomContainer.height(), Unit.PX)).createAnimation(bottomContainer),
                new Animation.Action() {
                    @Override
                    public void run() {
                        bottomPanel.setState(state.id());
                        if (switchAction != null) {
                            switchAction.run();
                        }
                    }
                },
                Resources.getAnimation(ANIM_SLIDE_UP).createAnimation(bottomContainer),
                new Animation.Action() {
                    @Override
                    public void run() {
                        animation = null;
                    }
                }
        );
        animation.start();
    }

    /**
     * Halts the running slide sequence if there is one.
     */
    protected void stopAnimations() {
        if (animation != null) {
            animation.stop();
        }
    }

    /**
     * Overwrites any pending action. showWin finishes the previous timer first, so nothing is lost
     * there.
     */
    protected void startWinPanelEndActionTimer(int millis, final Runnable endAction) {
        winPanelEndAction = endAction;
        winPanelEndActionTimer = Project.runAfter(millis, new Runnable() {
            @Override
            public void run() {
                finishWinPanelEndActionTimer();
            }
        });
    }

    /**
     * Does nothing when no timer is pending. Otherwise it cancels the timer (harmless when the
     * timer itself is firing), runs the end action, and shows the message panel again. Nulling the
     * timer first makes a reentrant call from the end action a no-op.
     */
    private void finishWinPanelEndActionTimer() {
        if (winPanelEndActionTimer != null) {
            winPanelEndActionTimer.cancel();
            winPanelEndActionTimer = null;
            if (winPanelEndAction != null) {
                winPanelEndAction.run();
            }
            messagePanel.show(null);
        }
    }

    /**
     * The state is set to HIDING before the timer is finished. If the end action calls back into
     * hideWinPanel, isHidden is then already true and the nested call does nothing.
     */
    private void hideWinPanel() {
        if (!winPanelState.isHidden()) {
            winPanelState = WinPanelState.HIDING;
            finishWinPanelEndActionTimer();
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanelState = WinPanelState.HIDDEN;
                }
            });
        }
    }

    /**
     * HIDING counts as hidden, so calls made during the hide animation do not restart it. SHOWING
     * counts as visible, so a win still fading in can be hidden.
     */
    protected enum WinPanelState {
        HIDDEN,
        HIDING,
        SHOWING,
        SHOWN;

        public boolean isHidden() {
            return this == HIDDEN || this == HIDING;
        }
    }
}
