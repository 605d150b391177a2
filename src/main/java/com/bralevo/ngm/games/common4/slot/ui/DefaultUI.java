/*
 * Connects the widgets of a DefaultMainView to slot game state, user settings and game events.
 * init takes the widgets from the view, creates the reels panel, scene animator, demo notification
 * and serializer, and then runs configure, configureOrientation and customizeLayout. After that it
 * sets the first message and spin-button state. The listeners that configure adds turn button
 * clicks, reel touches and panel toggles into fired events, analytics logs and panel visibility
 * changes. Callbacks from the superclass choose the round-button state after each reel start or
 * stop, and autoplay and free-spin-bonus transitions are handed to the scene animator. reset
 * removes the listeners on game mode, left-hand, turbo and orientation that were stored in fields.
 */
package com.bralevo.ngm.games.common4.slot.ui;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.ui.ConfigStateManager;
import com.bralevo.ngm.games.common4.core.ui.CustomMessageBox;
import com.bralevo.ngm.games.common4.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureWinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.serializer.BaseMainActivitySerializer;
import com.bralevo.ngm.games.common4.slot.ui.animation.DefaultSceneAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.view.DefaultMainView;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AbstractWinPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common4.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common4.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common4.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common4.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses can change this UI by overriding the create* factory methods and the protected hooks,
 * such as customizeLayout, orientationChanged and createReelsInteractionHandler, which init and
 * configure call.
 */
public class DefaultUI extends AbstractUI {

    protected DefaultSceneAnimator sceneAnimator;

    protected BetControls betControls;
    protected FSBControls fsbControls;
    protected AutoplayPanel autoplay;
    protected RoundButtons buttons;
    protected BottomPanel bottomPanel;
    protected AbstractWinPanel winPanel;
    protected MessagePanel messages;
    protected DemoNotification demoNotification;
    /**
     * Containers that applyLayout resizes to sit above the bottom panel, and that every custom
     * message box hides while it is shown.
     */
    protected List<ParentWidget> gameContainers;

    protected ConfirmPopup confirmPopup;
    protected TurboPopup turboPopup;

    /**
     * Built over the autoplay panel and returned by getSerializer.
     */
    protected Serializer serializer;

    /**
     * An unmanaged panel placed in the interactions panel, whose bounds updateReelsPanel sets to
     * cover the reels.
     */
    protected Pane reelsPanel;

    /**
     * The turbo, game-mode and left-hand listeners are kept in fields so that reset can remove
     * exactly these instances.
     */
    protected InvalidationListener<BooleanProperty> turboListener;
    protected ChangeListener<GameMode> gameModeListener;
    protected InvalidationListener<BooleanProperty> leftHandListener;
    /**
     * Holds each listener added to Stage.orientationProperty, so that reset can detach them all
     * and clear the list.
     */
    protected List<InvalidationListener<Observable>> orientationListeners = new ArrayList<>();


    @SuppressWarnings("unchecked")
    @Override
    public void init(IBaseMainView view) {
        // getView casts to DefaultMainView, so any other view type is rejected here, before the
        // superclass stores it.
        if (!(view instanceof DefaultMainView))
            throw new IllegalArgumentException("Provided view is not supported by selected UI");
        super.init(view);

        // The widget fields are read from the view here, after super.init, and every later step in
        // init depends on them.
        betControls = getView().betControls();
        fsbControls = getView().fsbControls();
        autoplay = getView().autoplay();
        confirmPopup = getView().confirmPopup();
        turboPopup = getView().turboPopup();
        buttons = getView().roundButtons();
        bottomPanel = getView().bottomPanel();
        winPanel = getView().winPanel();
        messages = getView().messages();
        gameContainers = getView().gameContainers();

        // The reels panel must exist before configure runs, and the scene animator and demo
        // notification receive this UI.
        reelsPanel = createReelsPanel();
        sceneAnimator = createSceneAnimator();
        demoNotification = createDemoNotification();

        serializer = new BaseMainActivitySerializer(autoplay);

        // configure registers the handlers that use the widget fields. configureOrientation then
        // binds the portrait toggles to the expanded state of the bet and FSB controls, which
        // configure has already given listeners.
        configure();
        configureOrientation();
        customizeLayout();
        messages.setMessage(IInfoArea.Message.PRESS_SPIN);
        updateSpinButton();
        // The demo notification starts only when the user is in offline mode. reset stops it.
        if (SlotGame.user().isOfflineMode()) {
            demoNotification.start();
        }
        this.applyState("regular");
    }

    @Override
    public void applyState(String state) {
        ConfigStateManager.applyConfig(state, bottomPanel);
        ConfigStateManager.applyConfig(state, winPanel);
        ConfigStateManager.applyConfig(state, messages);
    }

    @Override
    public void startAutoplay(final Runnable callback) {
        // The autoplay value is logged as is, unless it is negative, in which case 999 is logged.
        // The same mapping is used at each autoplay log call.
        Analytics.log("Auto play", "Start Autoplay", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
        // The reels are disabled, so a touch on them cannot fire a spin or stop while autoplay is
        // starting.
        reelsController.setDisabled(true);
        ((RoundButton) buttons.getButton("start")).setState("regular");
        updateAutoSpinsLeft();
        sceneAnimator.startAutoplay(callback);
    }

    @Override
    public void cancelAutoplay() {
        autoplay.minimize();
    }

    @Override
    public void finishAutoplay(final Runnable callback) {
        sceneAnimator.finishAutoplay(callback);
        Analytics.log("Auto play", "Auto close", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
    }

    @Override
    public void stopAutoplay(boolean immediately, final Runnable callback) {
        // The immediate path restores the bet controls and the "regular" state and runs the
        // callback synchronously. The other path leaves the callback to the scene animator's stop
        // animation.
        if (immediately) {
            Analytics.log("Auto play", "Auto close", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
            betControls.setVisible(true);
            this.applyState("regular");
            callback.run();
        } else {
            sceneAnimator.stopAutoplay(callback);
        }
    }

    /**
     * Called from the spin button's hold handler. It shows the start-autoplay button with its
     * animation and then expands the panel.
     */
    protected void expandAutoplay() {
        buttons.getAnimator("autoplay.start").show().start();
        autoplay.expand();
    }

    @Override
    public void startFreeSpinBonus(final Runnable callback) {
        sceneAnimator.startFreeSpinBonus(callback);
    }

    @Override
    public void stopFreeSpinBonus(final Runnable callback) {
        sceneAnimator.stopFreeSpinBonus(callback);
    }

    @Override
    public void autoSpin() { }

    @Override
    public void autoStart() {
        // Only hides the start button. It fires nothing.
        buttons.getButton("start").setVisible(false);
    }

    @Override
    public void spinStarted() {
        super.spinStarted();
        // The reels stay enabled during the spin unless regulations disable spin stop, because a
        // touch on spinning reels goes through createReelsInteractionHandler to stop().
        reelsController.setDisabled(GameContext.regulations().isSpinStopDisabled());
        // During a free spins bonus, the counters and round win are refreshed and the control
        // panel receives the remaining spin count on every spin start.
        if (gameState.isFSBonus()) {
            updateFSBSpinsCount();
            updateFSBRoundWin();
            SlotGame.cp().setFSBCount(gameState.getFSBonusMode().getSpinsLeft());
        }
        updateAutoSpinsLeft();
    }

    @Override
    public void spinFinised(final Runnable callback) {
        // spinFinished is read by the turbo popup visibility listener to decide whether the menu
        // may be enabled.
        spinFinished = true;
        // The demo notification is reset only on a losing spin that leads into a feature.
        if (spinResult != null && spinResult.getTotalWin() == 0 && gameState.isBeforeFeature()) {
            demoNotification.reset();
        }
        // The turbo popup is told that the reels stopped. If it activates, the callback waits for
        // the player's answer, and a yes also turns turbo on.
        turboPopup.reelsStopped();
        if (turboPopup.isActivated()) {
            turboPopup.show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean enabled) {
                    if (enabled) SlotGame.settings().setTurbo(true);
                    callback.run();
                }
            });
        } else {
            callback.run();
        }
    }

    @Override
    public void enableUserControls(boolean enabled) {
        // Outside a free spins bonus, the bet controls are always disabled along with the other
        // controls. They are enabled again only while the autoplay panel is collapsed, because the
        // expanded autoplay panel keeps them disabled.
        super.enableUserControls(enabled);
        if (gameState.isFSBonus()) {
            fsbControls.setDisabled(!enabled);
        } else if (!enabled || !autoplay.isExpanded()) {
            betControls.setDisabled(!enabled);
        }
    }

    @Override
    public void updateButtonsOnReelsStop() {
        // The order of checks matters. Jackpot first hides all buttons, then before-feature shows
        // "start", then finished autoplay hides all, then running autoplay shows "autoplay.stop",
        // then an expanded panel shows "autoplay.start", and otherwise "spin" is shown. The reels
        // stay disabled before a feature, so a touch cannot spin past it.
        reelsController.setDisabled(gameState.isBeforeFeature());
        if (gameState.isJackpot()) {
            buttons.setState(null);
        } else if (gameState.isBeforeFeature()) {
            buttons.setState("start");
        } else if (gameState.isAutoplayFinished()) {
            buttons.setState(null);
        } else if (gameState.isAutoPlay()) {
            buttons.setState("autoplay.stop");
        } else if (autoplay.isExpanded()) {
            buttons.setState("autoplay.start");
        } else {
            buttons.setState("spin");
        }
    }

    @Override
    public void updateButtonsOnReelsStart() {
        // Hides the spin button while the reels turn. updateButtonsOnReelsStop then picks the next
        // button state.
        reelsController.setDisabled(true);
        buttons.getButton("spin").setVisible(false);
        updateAutoSpinsLeft();
    }

    /**
     * A remaining count of -1 is shown as empty text, and 5 is shown as "5". When the count
     * reaches 0, all round buttons are hidden by setting a null state.
     */
    protected void updateAutoSpinsLeft() {
        if (gameState.isAutoPlay()) {
            int spinsLeft = gameState.getAutoPlayMode().getSpinsLeft();
            getView().autoplaySpinsLeft().setText(spinsLeft == -1 ? "" : String.valueOf(spinsLeft));
            if (spinsLeft == 0) buttons.setState(null);
        }
    }

    /**
     * The same remaining-spins text is written both to the FSB counter and to the bottom panel
     * label.
     */
    protected void updateFSBSpinsCount() {
        String fsbSpinsLeft = String.valueOf(gameState.getFSBonusMode().getSpinsLeft());
        ((Labeled)fsbControls.get(FSBControls.Control.COUNTER)).setText(fsbSpinsLeft);
        ((Labeled)bottomPanel.get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(fsbSpinsLeft);
    }

    protected void updateFSBRoundWin() {
        String fsbRoundWin = SlotGame.formatAmount(gameState.getFSBonusMode().getFeatureWin());
        ((Labeled)bottomPanel.get(BottomPanel.Element.FSB_WIN_VALUE)).setText(fsbRoundWin);
    }

    @Override
    public void featureFinished(long winAmount) {
        // winAmount is not used. The press-spin message returns only when the reels are idle and
        // no auto spin is running.
        if (!reelsController.isReelsSpinning() && !gameState.isAutoSpin()) {
            messages.setMessage(IInfoArea.Message.PRESS_SPIN.key());
        }
    }

    protected boolean isBetControlsAvailable() {
        // Unmanaged bet controls are never available. Otherwise they are available only with no
        // active free spins, no autoplay mode and no FSB mode.
        if (betControls.isManaged()) {
            FreeSpinsMode fs = gameState.getFreeSpinsMode();
            return (fs == null || !fs.isActive()) && gameState.getAutoPlayMode() == null && gameState.getFSBonusMode() == null;
        }
        return false;
    }

    protected boolean isFSBControlsAvailable() {
        GameMode fsbMode = gameState.getFSBonusMode();
        GameMode fsMode = gameState.getFreeSpinsMode();
        // Available only with an active FSB mode that is not inside active free spins.
        return fsbMode != null && fsbMode.isActive() && (fsMode == null || !fsMode.isActive());
    }

    protected void configure() {
        // Only transitions into or out of "free-spins" update the spin button and the visibility
        // of both control panels. Every mode change refreshes the control-panel menu state.
        gameModeListener = new ChangeListener<GameMode>() {
            @Override
            public void changed(ObservableValue<? extends GameMode> observable, GameMode oldVal, GameMode newVal) {
                if (oldVal.getName().equals("free-spins") || newVal.getName().equals("free-spins")) {
                    updateSpinButton();
                    betControls.setVisible(isBetControlsAvailable());
                    fsbControls.setVisible(isFSBControlsAvailable());
                }
                GameContext.cp().setMenuState(getCPButtonsVisibility(), null);
            }
        };
        SlotGame.state().getActiveModeProperty().addListener(gameModeListener);
        // Only the bet controls get their initial visibility here. The FSB controls change
        // visibility only through the mode listener.
        betControls.setVisible(isBetControlsAvailable());
        GameContext.cp().setMenuState(getCPButtonsVisibility(), null);
        // The start button's tween animation runs only while the round buttons are in the "start"
        // state, and is stopped on every other state, including null.
        buttons.stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> v, String oldVal, String newVal) {
                if ("start".equals(newVal)) {
                    buttons.getButton("start").startTweenAnimation();
                } else {
                    buttons.getButton("start").stopTweenAnimation();
                }
            }
        });
        if(SlotGame.config().isAutoplaySupported()) {
            // Holding the spin button for the configured delay opens the autoplay panel, unless
            // any feature is in progress.
            buttons.getButton("spin").setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    if (!gameState.isAnyFeature()) {
                        Analytics.log("Auto play", "Hold", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
                        expandAutoplay();
                    }
                }
            }, SlotGame.config().getBtnHoldDelay());
            // Clicking start-autoplay fires the number chosen on the panel. Clicking stop logs and
            // fires a stop event. Neither handler changes button state directly.
            buttons.getButton("autoplay.start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    Events.fire(new StartAutoplayEvent(autoplay.getValue()));
                }
            });
            buttons.getButton("autoplay.stop").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    Analytics.log("Auto play", "Stop Autoplay", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
                    Events.fire(new StopAutoplayEvent());
                }
            });
        }
        // Clicks are logged as free-spin clicks during an FSB, and otherwise with the total bet,
        // before spin() runs its turbo-popup check.
        buttons.getButton("spin").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Spin_Start_Button");
                if (gameState.isFSBonus()) {
                    Analytics.log("Free spin", "Spin");
                } else {
                    Analytics.log("Spin", "Click", SlotGame.engine().getBet().getTotalBet() / 100f);
                }
                spin();
            }
        });
        buttons.getButton("start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Start_Button");
                Events.fire(new StartEvent());
            }
        });
        // The reels accept a touch or drag as spin or stop. See createReelsInteractionHandler.
        reelsController.addEventHandler(ReelsController.ReelsInteractionEvent.class, createReelsInteractionHandler());
        // Messages are hidden only while the win panel is visible and the demo notification is
        // not. The demo notification therefore forces messages to show even over a win.
        InvalidationListener<BooleanProperty> messagesVisibility = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                messages.setVisible(!winPanel.isVisible() || demoNotification.isVisible());
            }
        };
        winPanel.visibleProperty().addListener(messagesVisibility);
        demoNotification.visibleProperty().addListener(messagesVisibility);
        // The win panel's count-up progress drives the free-spins current-win text, but only while
        // a free spins mode exists.
        winPanel.getWinIncreaseProperty().addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty progress) {
                if (gameState.getFreeSpinsMode() != null) {
                    updateFreeSpinsCurrentWin(progress.getValue());
                }
            }
        });
        // These listeners exist only for a concrete WinPanel.
        if (winPanel instanceof WinPanel) {
            ((WinPanel) winPanel).getLevelProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> v, Number oldVal, Number newVal) {
                    winLevelChanged(oldVal.intValue(), newVal.intValue());
                }
            });
            ((WinPanel) winPanel).getAnimationLevelProperty().addListener(new ChangeListener<Number>() {
                @Override
                public void changed(ObservableValue<? extends Number> observable, Number oldVal, Number newVal) {
                    int oldLevel = oldVal.intValue();
                    int newLevel = newVal.intValue();
                    // The interactions panel background is added only when the animation level
                    // crosses up to WinPanel.BIG_WIN_LEVEL and removed only when it crosses back
                    // down. Changes that stay on one side leave it untouched.
                    if (oldLevel < WinPanel.BIG_WIN_LEVEL && newLevel >= WinPanel.BIG_WIN_LEVEL) {
                        getView().interactionsPanel().setBackground(new Background(0x50000000));
                    } else if (oldLevel >= WinPanel.BIG_WIN_LEVEL && newLevel < WinPanel.BIG_WIN_LEVEL) {
                        getView().interactionsPanel().setBackground(null);
                    }
                }
            });
        }
        // Each left-hand change calls reverse, which flips the current layout. A second call
        // restores it, so toggling keeps the layout in step with the setting.
        leftHandListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                reverse();
            }
        };
        SlotGame.settings().getLeftHandProperty().addListener(leftHandListener);
        // If left-hand is already set at startup, the layout is flipped once to match, because the
        // listener fires only on later changes.
        if (SlotGame.settings().isLeftHand()) this.reverse();
        if (GameContext.config().isTurboModeSupported()) {
            turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    // The spin button state is left alone during an FSB, because updateSpinButton
                    // would choose "fsb" there anyway. A flash, a temporary message and a sound
                    // confirm the switch.
                    final boolean turbo = property.getValue();
                    if (!SlotGame.state().isFSBonus()) updateSpinButton();
                    sceneAnimator.animateTurboFlash(turbo ? 0x33FFAE00 : 0x33FFFFFF);
                    sceneAnimator.showTempMessage(turbo ? IInfoArea.Message.TURBO_ENABLED : IInfoArea.Message.TURBO_DISABLED, 2000);
                    playTurboSwitchSound();
                }
            };
            SlotGame.settings().getTurboProperty().addListener(turboListener);
            turboPopup.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    // The control-panel menu is enabled only when the turbo popup is hidden, no
                    // auto spin is running and the last spin has finished.
                    SlotGame.cp().setMenuState(null, !property.getValue() && !gameState.isAutoSpin() && spinFinished);
                }
            });
        }
        // Shared by the bet and FSB controls. Opening either one stops animations, restores
        // press-spin outside an FSB and hides the win panel. The blocking panel follows the
        // expanded state both ways.
        InvalidationListener<BooleanProperty> controlsOpened = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Events.fire(new StopAllAnimationsEvent());
                    if (!gameState.isFSBonus()) {
                        messages.setMessage(IInfoArea.Message.PRESS_SPIN);
                    }
                    winPanel.hideAfterPause();
                }
                getView().blockingPanel().setVisible(property.getValue());
            }
        };
        fsbControls.expandedProperty().addListener(controlsOpened);
        betControls.expandedProperty().addListener(controlsOpened);
        betControls.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Analytics.log("Left Side menu", "Open", SlotGame.engine().getBet().getTotalBet() / 100f);
                }
            }
        });
        autoplay.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                // Opening the panel clears the scene as for the other controls and collapses the
                // bet controls, unless autoplay has just finished.
                Analytics.logEvent(property.getValue() ? "Autoplay_Shown" : "Autoplay_Hidden", "Spin number=" + autoplay.getValue());
                if (property.getValue()) {
                    if (!gameState.isAutoplayFinished()) {
                        Events.fire(new StopAllAnimationsEvent());
                        messages.setMessage(IInfoArea.Message.PRESS_SPIN);
                        winPanel.hideAfterPause();
                        betControls.minimize();
                    }
                }
                // The bet controls are disabled while the autoplay panel is open, except while
                // autoplay is running and not yet finished. In that case they are left as they
                // are.
                if (!gameState.isAutoPlay() || gameState.isAutoplayFinished()) {
                    betControls.setDisabled(property.getValue());
                    if (!property.getValue()) {
                        Analytics.log("Auto play", "Close", autoplay.getValue() < 0 ? 999 : autoplay.getValue());
                    }
                }
                getView().blockingPanel().setVisible(property.getValue());
            }
        });
        autoplay.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                // Acts only when the autoplay panel starts an animation while collapsed and
                // autoplay is off. A shown start-autoplay button is animated away and then
                // replaced by "spin", and a null state becomes "spin".
                if (!gameState.isAutoPlay()) {
                    if (!autoplay.isExpanded()) {
                        if ("autoplay.start".equals(buttons.getState())) {
                            final IAnimation anim = buttons.getAnimator("autoplay.start").hide();
                            anim.setAnimationHandler(new AnimationHandler() {
                                @Override
                                public void onEnd() {
                                    buttons.setState("spin");
                                }
                            });
                            // The hide animation and the state change are posted with
                            // Project.runLater rather than run inside the onStart callback.
                            Project.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    anim.start();
                                }
                            });
                        } else if (buttons.getState() == null) {
                            Project.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    buttons.setState("spin");
                                }
                            });
                        }
                    }
                }
            }
        });

        Widget blockingPanel = getView().blockingPanel();
        // A click on the blocking panel collapses all three panels. Their expanded listeners then
        // hide the blocking panel again.
        blockingPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                betControls.minimize();
                fsbControls.minimize();
                autoplay.minimize();
            }
        });
        // The initial visibility matches whatever expanded state the bet controls already have.
        blockingPanel.setVisible(betControls.isExpanded());

        // The FSB handlers are registered only when the configuration supports a free spins bonus.
        // The balance handler below is always registered, but it acts only while an FSB mode
        // exists.
        if(SlotGame.config().isFreeSpinsBonusSupported()) {
            GameContext.addDisposableHandler(FSBInfoEvent.class, new Handler<FSBInfoEvent>() {
                @Override
                public void handle(FSBInfoEvent event) {
                    fsbControls.minimize();
                }
            });
            GameContext.addDisposableHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    if (gameState.getFSBonusMode() != null) {
                        updateFSBSpinsCount();
                    }
                }
            });
        }

        GameContext.addDisposableHandler(UpdateBalanceEvent.class, new Handler<UpdateBalanceEvent>() {
            @Override
            public void handle(UpdateBalanceEvent event) {
                if (gameState.getFSBonusMode() != null) {
                    updateFSBRoundWin();
                }
            }
        });

        GameContext.addDisposableHandler(FeatureWinEvent.class, new Handler<FeatureWinEvent>() {
            @Override
            public void handle(FeatureWinEvent event) {
                // Only the first matching pre-feature state sets a message. If none matches, the
                // current message stays.
                if (gameState.isBeforeBonus()) {
                    getMessages().setMessage(IInfoArea.Message.WIN_BONUS);
                } else if (gameState.isBeforeFreeSpins()) {
                    getMessages().setMessage(IInfoArea.Message.WIN_FREE_GAMES);
                } else if (gameState.isBeforeMoreFreeSpins()) {
                    getMessages().setMessage(IInfoArea.Message.WIN_MORE_FREE_GAMES);
                }
            }
        });

        configureMessageBoxes();
    }

    protected void configureMessageBoxes() {
        // Does nothing when the view has no custom message boxes.
        List<CustomMessageBox> msgBoxes = view.customMessages();
        if (msgBoxes != null && !msgBoxes.isEmpty()) {
            Widget controls = view.controls();
            InvalidationListener<BooleanProperty> visibilityListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    // While a box is shown, the menu follows getCPButtonsVisibility. When a box is
                    // hidden, the menu is enabled.
                    GameContext.cp().setMenuState(!property.getValue() || getCPButtonsVisibility(), null);
                }
            };
            for (CustomMessageBox msg : msgBoxes) {
                // Each box gets the game containers and the controls widget to hide. All boxes
                // share one visibility listener.
                msg.addWidgetsToHide(gameContainers);
                msg.addWidgetsToHide(controls);
                msg.visibleProperty().addListener(visibilityListener);
            }
        }
    }

    protected Handler<ReelsController.ReelsInteractionEvent> createReelsInteractionHandler() {
        return new Handler<ReelsController.ReelsInteractionEvent>() {
            @Override
            public void handle(ReelsController.ReelsInteractionEvent event) {
                // Touches are ignored while the interactions panel is disabled. Otherwise spinning
                // reels are stopped and idle reels are spun, each with its own analytics log.
                if (!getView().interactionsPanel().isDisabled()) {
                    if (reelsController.isReelsSpinning()) {
                        Analytics.log("Stop", "Click", SlotGame.engine().getBet().getTotalBet() / 100f);
                        stop();
                    } else {
                        Analytics.logSwipe("Spin_Start_Drag");
                        if (gameState.isFSBonus()) {
                            Analytics.log("Free spin", "Swipe");
                        } else {
                            Analytics.log("Spin", "Swipe", SlotGame.engine().getBet().getTotalBet() / 100f);
                        }
                        spin();
                    }
                }
            }
        };
    }

    protected void spin() {
        // The turbo popup counts spin presses and may activate. In that case animations stop, the
        // spin is held until the answer, and spin() is called again after the answer, so the same
        // checks repeat before SpinEvent can be fired.
        turboPopup.spinPressed();
        if (turboPopup.isActivated()) {
            Events.fire(new StopAllAnimationsEvent());
            turboPopup.show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean enabled) {
                    if (enabled) SlotGame.settings().setTurbo(true);
                    spin();
                }
            });
        } else {
            // Both control panels are collapsed before SpinEvent is fired.
            betControls.minimize();
            fsbControls.minimize();
            Events.fire(new SpinEvent());
        }
    }

    protected void stop() {
        // The reels are disabled at once, so a second touch cannot fire another StopEvent.
        reelsController.setDisabled(true);
        turboPopup.stopPressed();
        sceneAnimator.animateReelsFlash();
        Events.fire(new StopEvent());
    }

    protected void updateFreeSpinsCurrentWin(float progress) {
        ReelsSpinFeatureMode mode = gameState.getFreeSpinsMode();
        // The value counts from previousWin + 1 at progress 0 up to previousWin + lastRoundWin at
        // progress 1. For example, previousWin 1000, lastRoundWin 501 and progress 0.5 give 1000 +
        // 1 + 500 × 0.5 = 1251.
        long win = MathUtils.round((double) (mode.getPreviousWin() + 1 + (mode.getLastRoundWin() - 1) * progress));
        getView().freeSpinsCurrentWin().setText(SlotGame.formatAmount(win));
    }

    @SuppressWarnings("unchecked")
    protected void configureOrientation() {
        // In portrait-capable games each toggle is bound both ways to its panel's expanded state,
        // or to the turbo setting. initPortraitElements shows each toggle only in portrait.
        if (GameContext.config().isPortraitModeSupported()) {
            ImageToggle bcToggle = getView().bcToggle();
            bcToggle.selectedProperty().bindBidirectional(betControls.expandedProperty());
            initPortraitElements(bcToggle, betControls);
            if (SlotGame.config().isFreeSpinsBonusSupported()) {
                ImageToggle fsbToggle = getView().fsbToggle();
                fsbToggle.selectedProperty().bindBidirectional(fsbControls.expandedProperty());
                initPortraitElements(fsbToggle, fsbControls);
            }
            if (GameContext.config().isTurboModeSupported()) {
                SlideSwitcher turboToggle = getView().turboToggle();
                turboToggle.selectedProperty().bindBidirectional(GameContext.settings().getTurboProperty());
                // The turbo container follows the bet controls' visibility and disabled state, not
                // the turbo setting.
                initPortraitElements(getView().turboContainer(), betControls);
            }
        }
        // orientationChanged is hooked only when both orientations are supported.
        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH) {
            InvalidationListener<Observable> listener = new InvalidationListener<Observable>() {
                @Override
                public void invalidated(Observable o) {
                    orientationChanged();
                }
            };
            orientationListeners.add(listener);
            Stage.orientationProperty().addListener(listener);
        }
    }

    protected void orientationChanged() {
        // Swaps the anchors of the four containers' parents again, but only while left-hand is
        // set.
        if (SlotGame.settings().isLeftHand()) {
            reverseAnchorsHor(betControls.getParent());
            reverseAnchorsHor(fsbControls.getParent());
            reverseAnchorsHor(autoplay.getParent());
            reverseAnchorsHor(getView().buttonsContainer().getParent());
        }
    }

    protected void initPortraitElements(final Widget widget, final Widget ctrl) {
        // The disabled state is bound to the controlled widget. Visibility is recomputed on any
        // change to the widget's visibility or the stage orientation.
        widget.disabledProperty().bind(ctrl.disabledProperty());
        widget.setManaged(true);
        InvalidationListener<Observable> listener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                widget.setVisible(ctrl.isVisible() && Stage.orientation().isPortrait());
            }
        };
        orientationListeners.add(listener);
        ctrl.visibleProperty().addListener(listener);
        Stage.orientationProperty().addListener(listener);
        // Called once directly, so the initial visibility is correct before any change happens.
        listener.invalidated(ctrl.visibleProperty());
    }

    protected void playTurboSwitchSound() {
        Sound currentSound = SlotSound.TurboSwitch;
        // Falls back to the SlideIn sound when no TurboSwitch sound is loaded in Audio.
        if (Audio.getSound(currentSound.getId()) != null) {
            SlotSound.TurboSwitch.play(Sound.IF_POOL_INACTIVE);
        } else {
            SlotSound.SlideIn.play(Sound.IF_POOL_INACTIVE);
        }
    }

    protected void customizeLayout() {
        Widget bigWinContainer = getView().bigWinCelebrationContainer();
        // The big-win container is optional and is brought in front of its siblings only when the
        // view provides it.
        if (bigWinContainer != null) getView().bigWinCelebrationContainer().bringToFront();
    }

    @Override
    protected void applyLayout() {
        // Does nothing without game containers. Detached containers are skipped, while the reels
        // panel, lines and line-win layouts are still refreshed.
        if (gameContainers != null && !gameContainers.isEmpty()) {
            for (ParentWidget container : gameContainers) {
                if (container.getParent() != null) {
                    container.relocate(0, 0);
                    // Each attached container is placed at the origin with its parent's width and
                    // the root height minus the bottom panel height. For example, 1080 − 120 =
                    // 960.
                    float bottom = view.root().height() - bottomPanel.height();
                    container.resize(container.getParent().width(), bottom);
                    container.layout();
                }
            }
            updateReelsPanel();
            linesController.layout();
            getView().lineWin().requestLayout();
        }
    }

    protected void updateReelsPanel() {
        // Acts only on an attached, unmanaged reels panel. The panel is fitted in parent
        // coordinates from the first reel's top-left corner to the last reel's bottom-right
        // corner.
        if (reelsPanel != null && reelsPanel.getParent() != null && !reelsPanel.isManaged()) {
            List<? extends Widget> reels = getView().reels();
            if (reels != null && !reels.isEmpty()) {
                ParentWidget parent = reelsPanel.getParent();
                IPoint2D pos = parent.sceneToLocal(reels.get(0).localToScene(Point2D.ZERO));
                Widget lastReel = reels.get(reels.size() - 1);
                // The size is the last reel's bottom-right corner minus the start position. For
                // example, a start of (100, 50) and a corner of (900, 650) give (800, 600).
                IPoint2D size = PointUtils.add(-pos.x(), -pos.y(),
                        parent.sceneToLocal(lastReel.localToScene(lastReel.width(), lastReel.height())));
                reelsPanel.setPosition(pos);
                reelsPanel.setPrefSize(size);
                reelsPanel.resize(size.x(), size.y());
            }
        }
    }

    protected void winLevelChanged(int oldLevel, int newLevel) {
        // The threshold comes from the animations config, not from WinPanel.BIG_WIN_LEVEL.
        // Starting big-win animations also requires an active win panel, while stopping does not.
        int bigWinLevel = SlotGame.config().getAnimationsConfig().getBigWinLevel();
        if (oldLevel < bigWinLevel && newLevel >= bigWinLevel) {
            if (winPanel.isActive()) {
                SymbolAnimator.startAnimations(getView().bigWinAnimations());
            }
        } else if (oldLevel >= bigWinLevel && newLevel < bigWinLevel) {
            SymbolAnimator.stopAnimations(getView().bigWinAnimations());
        }
    }

    protected DefaultSceneAnimator createSceneAnimator() {
        return new DefaultSceneAnimator(this);
    }

    protected DemoNotification createDemoNotification() {
        return new DemoNotification(this);
    }

    @Override
    public void updateMessage() {
        // The priority is FSB, then spinning reels, then a positive total win, which clears the
        // message, then autoplay between spins, then press-spin.
        if (gameState.isFSBonus()) {
            getMessages().setMessage(IInfoArea.Message.FSB.key());
        } else if (reelsController.isReelsSpinning()) {
            if (gameState.isAutoPlay()) {
                // A remaining count of -1 means the "until feature" message is shown. Any other
                // count is passed as the message argument.
                if (gameState.getAutoPlayMode().getSpinsLeft() == -1) {
                    getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_UNTIL_FEATURE.key());
                } else {
                    getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_LEFT.key(), String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                }
            } else if (GameContext.regulations().isSpinStopDisabled()) {
                getMessages().setMessage(IInfoArea.Message.GOOD_LUCK.key());
            } else {
                getMessages().setMessage(IInfoArea.Message.TOUCH_TO_STOP.key());
            }
        } else if (spinResult != null && spinResult.getTotalWin() > 0) {
            getMessages().setMessage((String) null);
        } else if (gameState.isAutoPlay()) {
            if (gameState.getAutoPlayMode().getSpinsLeft() == -1) {
                getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_UNTIL_FEATURE.key());
            } else {
                getMessages().setMessage(IInfoArea.Message.AUTO_SPINS_LEFT.key(), String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
            }
        } else {
            getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
        }
    }

    public void updateSpinButton() {
        String s;
        // The FSB and free-spins states never take a suffix. For example, turbo on with autoplay
        // unsupported gives "turbo_no_autoplay".
        if (gameState.isFSBonus()) {
            s = "fsb";
        } else if (gameState.isFreeSpins()) {
            s = "free-spins";
        } else {
            if (SlotGame.settings().isTurbo()) {
                s = "turbo";
            } else {
                s = "regular";
            }
            if (!SlotGame.config().isAutoplaySupported()) s = s + "_no_autoplay";
        }
        ((MultistatePanel) this.buttons.getButton("spin")).setState(s);
    }

    protected boolean getCPButtonsVisibility() {
        // The first SlotMode in the mode stack whose feature sets a non-null flag decides. When no
        // mode sets it, the result is true.
        for (GameMode mode : gameState.getModeStack()) {
            if (mode instanceof SlotMode && ((SlotMode) mode).getFeature().isShowCPButtons() != null) {
                return ((SlotMode) mode).getFeature().isShowCPButtons();
            }
        }
        return true;
    }

    /**
     * Uses to reverse the control elements.
     */
    public void reverse() {
        // Flips the panels and the autoplay slider, and swaps the horizontal anchors of their
        // parents. Calling it twice restores the layout.
        betControls.reverse();
        fsbControls.reverse();
        autoplay.reverse();
        autoplay.getSlider().reverse();
        getView().buttonsContainer().reverse();
        reverseAnchorsHor(betControls.getParent());
        reverseAnchorsHor(fsbControls.getParent());
        reverseAnchorsHor(autoplay.getParent());
        reverseAnchorsHor(getView().buttonsContainer().getParent());
    }

    /**
     * Uses for changing the horizontal alignment of the widgets.
     * @param widget the widget which need reverse alignment.
     */
    public static void reverseAnchorsHor(Widget widget) {
        // Null widgets are ignored. The left and right anchors are swapped, and CENTER_LEFT and
        // CENTER_RIGHT are mirrored, while every other alignment is kept.
        if (widget != null) {
            UnitValue left = AnchorLayout.getLeftAnchor(widget);
            AnchorLayout.setLeftAnchor(widget, AnchorLayout.getRightAnchor(widget));
            AnchorLayout.setRightAnchor(widget, left);
            Pos align = AnchorLayout.getAlignment(widget);
            if (align == Pos.CENTER_LEFT) {
                align = Pos.CENTER_RIGHT;
            } else if (align == Pos.CENTER_RIGHT) {
                align = Pos.CENTER_LEFT;
            }
            AnchorLayout.setAlignment(widget, align);
        }
    }

    @Override
    protected void reset() {
        super.reset();
        // Removes the stored game-mode, left-hand, orientation and turbo listeners. The turbo
        // toggle is unbound only when portrait is supported, because only then was it bound.
        demoNotification.stop();
        SlotGame.state().getActiveModeProperty().removeListener(gameModeListener);
        SlotGame.settings().getLeftHandProperty().removeListener(leftHandListener);
        for (InvalidationListener<Observable> listener : orientationListeners) {
            Stage.orientationProperty().removeListener(listener);
        }
        orientationListeners.clear();
        if (GameContext.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
            if (GameContext.config().isPortraitModeSupported()) {
                getView().turboToggle().selectedProperty().unbindBidirectional(GameContext.settings().getTurboProperty());
            }
        }
    }

    @Override
    public DefaultMainView getView() {
        return (DefaultMainView) super.getView();
    }

    @Override
    public MessagePanel getMessages() {
        return messages;
    }

    @Override
    public AbstractWinPanel getWinPanel() {
        return winPanel;
    }

    @Override
    public Serializer getSerializer() {
        return serializer;
    }

    public RoundButtons getButtons() {
        return buttons;
    }

    public BetControls getBetControls() {
        return betControls;
    }

    public FSBControls getFSBControls() {
        return fsbControls;
    }

    public AutoplayPanel getAutoplay() {
        return autoplay;
    }

    public BottomPanel getBottomPanel() {
        return bottomPanel;
    }

    public DefaultSceneAnimator getSceneAnimator() {
        return sceneAnimator;
    }

    public DemoNotification getDemoNotification() {
        return demoNotification;
    }

    public Pane getReelsPanel() {
        return reelsPanel;
    }

    protected Pane createReelsPanel() {
        Pane parent = getView().interactionsPanel();
        Pane panel = new StackPanel();
        // Unmanaged, so the parent layout does not position it. updateReelsPanel sets its bounds
        // during applyLayout.
        panel.setManaged(false);
        parent.addChildren(panel);
        return panel;
    }

}
