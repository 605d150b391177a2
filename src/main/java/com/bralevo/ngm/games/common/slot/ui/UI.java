/*
 * Builds and wires the slot game's main screen around an IBaseMainView. init takes the widgets the
 * view exposes and creates the controllers and animators through overridable factory methods. It
 * then calls configure, configureOrientation and customizeLayout in that order. Listeners keep the
 * message panel, win panel, spin button, big-win backdrop and left-hand mirroring in step with
 * game state and settings. layout() resizes the game containers only when a dirty flag is set. A
 * GameResetEvent triggers reset, which detaches the listeners registered on the shared settings,
 * the stage and the event bus.
 */
package com.bralevo.ngm.games.common.slot.ui;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.ui.IMessageBox;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.CascadeSymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.SlotMainSceneAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.TVSymbolAnimator;
import com.bralevo.ngm.games.common.slot.ui.controller.CascadeReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.DemoNotification;
import com.bralevo.ngm.games.common.slot.ui.controller.IReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.ImageLinesController;
import com.bralevo.ngm.games.common.slot.ui.controller.LinesController;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.controller.SideButtonsController;
import com.bralevo.ngm.games.common.slot.ui.controller.TVReelsController;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel.Message;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.SlotMessageBox;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.ArrayList;
import java.util.List;

/**
 * Central holder for the main-screen widgets and controllers; subclasses change behaviour by
 * overriding the create* factories and the configure or layout hooks, and other code reaches the
 * parts through the getters.
 */
public class UI {

    /**
     * Names of the states applied to the "spin" button's MultistatePanel in updateSpinButton;
     * REGULAR and TURBO may get the "_no_autoplay" suffix appended there, while FREE_SPINS and FSB
     * never do.
     */
    public interface State {
        String REGULAR = "regular";
        String TURBO = "turbo";
        String AUTOPLAY = "autoplay";
        String FREE_SPINS = "free_spins";
        String FSB = "fsb";
    }

    protected IBaseMainView view;
    protected IBaseGameState gameState;

    protected RoundButtons buttons;
    protected SideButtonsController sideButtons;

    protected WinPanel winPanel;
    protected BetControls betControls;
    protected FSBControls fsbControls;
    protected AutoplayPanel autoplay;

    protected BottomPanel bottomPanel;
    protected MessagePanel messages;
    protected LinesController linesController;
    protected Pane reelsPanel;

    protected SymbolAnimator symbolAnimator;
    protected IReelsController reelsController;

    protected IMessageBox messageBox;
    protected ConfirmPopup confirmPopup;
    protected TurboPopup turboPopup;
    protected DemoNotification demoNotification;

    protected SlotMainSceneAnimator sceneAnimator;
    protected ISpinResult spinResult;

    /**
     * Containers resized in updateGameContainer to fill the root height left above the bottom
     * panel; null or empty skips that whole update, including the reels panel.
     */
    protected List<ParentWidget> gameContainers;
    protected InvalidationListener<BooleanProperty> turboListener;
    protected InvalidationListener<BooleanProperty> leftHandListener;
    /**
     * Event bus registrations kept so reset can remove them and then clear the list.
     */
    protected List<HandlerRegistration> hRegs = new ArrayList<>();
    /**
     * Every listener this class attaches to the stage orientation property is collected here so
     * reset can detach it from that property.
     */
    protected List<InvalidationListener<Observable>> orientationListeners = new ArrayList<>();

    /**
     * Starts true so the first layout() call sizes the containers; set again by the stage size
     * listener from customizeLayout and cleared by layout() before updating.
     */
    protected boolean needUpdateLayout = true;

    /**
     * Order matters: the lines controller must exist before the side buttons that receive it, the
     * symbol animator before the reels controller built on it, and demoNotification, sceneAnimator
     * and reelsController before configure, whose listeners read them. configureOrientation and
     * customizeLayout run last, once all widgets and listeners are in place.
     */
    public void init(IBaseMainView view) {

        this.view = view;
        this.gameState = SlotGame.state();

        betControls = view.betControls();
        fsbControls = view.fsbControls();
        autoplay = view.autoplay();

        confirmPopup = view.confirmPopup();
        turboPopup = view.turboPopup();

        buttons = view.roundButtons();
        bottomPanel = view.bottomPanel();
        winPanel = view.winPanel();
        messages = view.messages();

        gameContainers = view.gameContainers();

        messageBox = createMessageBox();

        linesController = createLinesController();

        sideButtons = createSBController(linesController);

        symbolAnimator = createSymbolAnimator();
        reelsController = createReelsController(symbolAnimator);

        reelsPanel = createReelsPanel();

        sceneAnimator = createSceneAnimator();
        demoNotification = createDemoNotification();

        // From here on listeners start reacting, so every field used inside them has to be
        // assigned already.
        configure();

        configureOrientation();

        customizeLayout();

        // In offline mode the demo notice runs from startup; reset stops it.
        if (SlotGame.user().isOfflineMode()) demoNotification.start();
    }

    protected void configure() {

        // Mirrors the bottom panel state string onto the win panel and the message panel, so all
        // three always share one state name.
        bottomPanel.stateProperty().addListener(new InvalidationListener<StringProperty>() {
            @Override
            public void invalidated(StringProperty property) {
                winPanel.setState(property.getValue());
                messages.setState(property.getValue());
            }
        });

        // Messages are hidden only while the win panel is visible and the demo notice is not; for
        // example, a visible win panel plus a visible demo notice still shows messages.
        InvalidationListener<BooleanProperty> messagesVisibility = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                messages.setVisible(!winPanel.isVisible() || demoNotification.isVisible());
            }
        };

        winPanel.visibleProperty().addListener(messagesVisibility);
        demoNotification.visibleProperty().addListener(messagesVisibility);

        // The start button tweens only while the button state is "start" and the game is before a
        // feature; any other state or condition stops the tween.
        buttons.stateProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> v, String oldVal, String newVal) {
                if ("start".equals(newVal) && SlotGame.state().isBeforeFeature()) {
                    buttons.getButton("start").startTweenAnimation();
                } else {
                    buttons.getButton("start").stopTweenAnimation();
                }
            }
        });

        winPanel.getLevelProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> v, Number oldVal, Number newVal) {
                winLevelChanged(oldVal.intValue(), newVal.intValue());
            }
        });

        // Acts only when the animation level crosses WinPanel.BIG_WIN_LEVEL. Going from below to
        // at-or-above sets a background color on the interactions panel, and going back below
        // clears it. Moves that stay on one side of the threshold change nothing.
        winPanel.getAnimationLevelProperty().addListener(new ChangeListener<Number>() {
            @Override
            public void changed(ObservableValue<? extends Number> v, Number oldVal, Number newVal) {
                int oldLevel = oldVal.intValue();
                int newLevel = newVal.intValue();
                if (oldLevel < WinPanel.BIG_WIN_LEVEL && newLevel >= WinPanel.BIG_WIN_LEVEL) {
                    view.interactionsPanel().setBackground(new Background(0x5000_0000));
                } else if (oldLevel >= WinPanel.BIG_WIN_LEVEL && newLevel < WinPanel.BIG_WIN_LEVEL) {
                    view.interactionsPanel().setBackground(null);
                }
            }
        });

        // Every invalidation of the left-hand setting calls reverse, which swaps the control
        // layout again, so each change flips the mirroring.
        leftHandListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty observable) {
                reverse();
            }
        };
        SlotGame.settings().getLeftHandProperty().addListener(leftHandListener);
        // The listener fires only on changes, so a left-hand setting already on at startup is
        // applied here once.
        if (SlotGame.settings().isLeftHand()) reverse();

        // Turbo listeners exist only when turbo is supported; reset removes turboListener under
        // the same condition.
        if (GameContext.config().isTurboModeSupported()) {

            turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    boolean turbo = property.getValue();
                    if (!SlotGame.state().isFSBonus()) { //Do not change button in fsb
                        updateSpinButton();
                    }
                    // Flashes a color that depends on the new turbo value and shows the matching
                    // enabled or disabled message for 2000, then reports the UI state through
                    // cp().
                    sceneAnimator.animateTurboFlash(turbo ? 0x33_FF_AE_00 : 0x33_FF_FF_FF);
                    sceneAnimator.showTempMessage(turbo ? Message.TURBO_ENABLED : Message.TURBO_DISABLED, 2000);
                    playTurboSwitchSound();
                    SlotGame.cp().sendState(UI.this);
                }
            };

            SlotGame.settings().getTurboProperty().addListener(turboListener);

            turboPopup.visibleProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    // UI elements are reported as enabled only when the turbo popup has just been
                    // hidden, the reels are idle and the game is neither before nor inside a
                    // feature; showing the popup always reports disabled.
                    boolean enabled = !property.getValue()
                            && !reelsController.isReelsSpinning()
                            && !gameState.isBeforeFeature()
                            && !gameState.isAnyFeature();
                    SlotGame.cp().sendSetUiElementsStateRequest(null, enabled);
                }
            });
        }

        // Any change of the autoplay slider index sends the UI state through cp().
        getAutoplay().getSlider().indexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty observable) {
                SlotGame.cp().sendState(UI.this);
            }
        });

        // The handler that triggers reset is itself in hRegs, so reset unregisters it as well.
        hRegs.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * In portrait-capable games, each expand toggle is bound both ways to its panel's expanded
     * flag and follows that panel's disabled and visible state in portrait only. The turbo
     * container follows betControls' visibility. When both orientations are supported, a further
     * listener reapplies the left-hand anchor swap on each orientation change.
     */
    protected void configureOrientation() {

        if (GameContext.config().isPortraitModeSupported()) {

            ImageToggle bcToggle = view.bcToggle();
            bcToggle.selectedProperty().bindBidirectional(betControls.expandedProperty());
            initPortraitElements(bcToggle, betControls);

            if (SlotGame.config().isFreeSpinsBonusSupported()) {
                ImageToggle fsbToggle = view.fsbToggle();
                fsbToggle.selectedProperty().bindBidirectional(fsbControls.expandedProperty());
                initPortraitElements(fsbToggle, fsbControls);
            }

            if (GameContext.config().isTurboModeSupported()) {
                SlideSwitcher turboToggle = view.turboToggle();
                turboToggle.selectedProperty().bindBidirectional(GameContext.settings().getTurboProperty());
                // The turbo container is tied to betControls, not to a turbo widget, so it shows
                // and hides together with the bet controls.
                initPortraitElements(view.turboContainer(), betControls);
            }
        }

        if (GameContext.config().getSupportedOrientation() == GameConfiguration.SupportedOrientation.BOTH) {
            InvalidationListener<Observable> listener = new InvalidationListener<Observable>() {
                @Override
                public void invalidated(Observable observable) {
                    orientationChanged();
                }
            };
            orientationListeners.add(listener);
            Stage.orientationProperty().addListener(listener);
        }
    }

    /**
     * Only the horizontal anchor swap is redone here; the widgets' own reverse() is not called
     * again. Nothing happens in right-hand mode.
     */
    protected void orientationChanged() {
        if (SlotGame.settings().isLeftHand()) {
            reverseAnchorsHor(betControls.getParent());
            reverseAnchorsHor(fsbControls.getParent());
            reverseAnchorsHor(autoplay.getParent());
            reverseAnchorsHor(view.buttonsContainer().getParent());
        }
    }

    /**
     * The widget copies the control's disabled state through a binding and is visible only when
     * the control is visible and the stage is in portrait. For example, a visible control in
     * landscape leaves the widget hidden. The listener is run once at the end so the starting
     * visibility is right before any change fires.
     */
    protected void initPortraitElements(final Widget widget, final Widget ctrl) {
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
        listener.invalidated(ctrl.visibleProperty());
    }

    /**
     * Plays the dedicated turbo sound only when Audio has it loaded; otherwise it falls back to
     * the SlideIn sound, with the same IF_POOL_INACTIVE play flag in both cases.
     */
    protected void playTurboSwitchSound() {
        Sound currentSound = SlotSound.TurboSwitch;
        if (Audio.getSound(currentSound.getId()) != null) {
            SlotSound.TurboSwitch.play(Sound.IF_POOL_INACTIVE);
        }
        else {
            SlotSound.SlideIn.play(Sound.IF_POOL_INACTIVE);
        }
    }

    /**
     * Brings the big-win celebration container to the front when one exists. bottomContainer must
     * be a ParentWidget because of the cast. A stage resize marks the layout dirty only when that
     * container has a "_middle_container" child; without it the containers are sized only by the
     * first layout() call.
     */
    protected void customizeLayout() {

        //Round big win animations
        Widget bigWinContainer = view.bigWinCelebrationContainer();
        if (bigWinContainer != null) {
            view.bigWinCelebrationContainer().bringToFront();
        }

        Widget bottomContainer = view.bottomContainer();
        Widget bottomWrapper = ((ParentWidget)bottomContainer).lookup("_middle_container");
        if (bottomWrapper != null) {
            InvalidationListener<Point2DProperty> boundsListener = new InvalidationListener<Point2DProperty>() {
                @Override
                public void invalidated(Point2DProperty observable) {
                    needUpdateLayout = true;
                }
            };
            Stage.sizeProperty().addListener(boundsListener);
        }
    }

    /**
     * Each attached container is moved to the origin, takes its parent's width, and takes the root
     * height minus the bottom panel height; for example, a root of 1080 and a bottom panel of 120
     * give 960. Containers with no parent are skipped. The reels panel, pay lines and line-win
     * widget are then laid out in that order.
     */
    protected void updateGameContainer() {

        if (gameContainers != null && !gameContainers.isEmpty()) {
            for (ParentWidget container : gameContainers) {
                if (container.getParent() != null) {
                    container.relocate(0, 0);
                    float bottom = view.root().height() - bottomPanel.height();
                    container.resize(container.getParent().width(), bottom);
                    container.layout();
                }
            }

            updateReelsPanel();

            linesController.layout();

            view.lineWin().requestLayout();
        }
    }

    /**
     * Fits reelsPanel over the block of reels in its parent's coordinates, from the first reel's
     * top-left to the last reel's bottom-right. For example, a first reel at (100,50) and a last
     * reel ending at (900,650) give position (100,50) and size (800,600). This assumes the list
     * runs from the top-left reel to the bottom-right one.
     */
    protected void updateReelsPanel() {

        if (reelsPanel != null && reelsPanel.getParent() != null) {
            List<? extends Widget> reels = view.reels();
            if (reels != null && !reels.isEmpty()) {
                ParentWidget parent = reelsPanel.getParent();
                IPoint2D pos = parent.sceneToLocal(
                        reels.get(0).localToScene(Point2D.ZERO));
                Widget lastReel = reels.get(reels.size() - 1);
                IPoint2D size = PointUtils.add(
                        -pos.x(), -pos.y(),
                        parent.sceneToLocal(
                                lastReel.localToScene(
                                        lastReel.width(),
                                        lastReel.height())));
                reelsPanel.setPosition(pos);
                reelsPanel.setPrefSize(size);
                reelsPanel.resize(size.x(), size.y());
            }
        }
    }

    /**
     * Uses the big-win level from the animations config, which is a separate threshold from
     * WinPanel.BIG_WIN_LEVEL used for the backdrop. Crossing it upward starts the big-win
     * animations looping. Crossing it downward stops them and, in cumulative mode, also clears the
     * interactions panel background.
     */
    protected void winLevelChanged(int oldLevel, int newLevel) {
        int bigWinLevel = SlotGame.config().getAnimationsConfig().getBigWinLevel();
        if (oldLevel < bigWinLevel && newLevel >= bigWinLevel) {
            // A repeat of -1 makes startAnimations loop each animation instead of starting it
            // once.
            startAnimations(view.bigWinAnimations(), -1);
        } else if (oldLevel >= bigWinLevel && newLevel < bigWinLevel) {
            if (winPanel.isCumulativeMode()) {
                view.interactionsPanel().setBackground(null);
            }
            stopAnimations(view.bigWinAnimations());
        }
    }

    protected IMessageBox createMessageBox() {
        return new SlotMessageBox(view);
    }

    /**
     * Chooses the symbol animator by reels type: TV and CASCADE get their own classes and any
     * other type gets the base one. createReelsController switches on the same type, so the two
     * stay paired.
     */
    protected SymbolAnimator createSymbolAnimator() {
        SymbolAnimator animator;
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                animator = new TVSymbolAnimator(view);
                break;
            case CASCADE:
                animator = new CascadeSymbolAnimator(view);
                break;
            default:
                animator = new SymbolAnimator(view);
        }
        return animator;
    }

    protected IReelsController createReelsController(SymbolAnimator symbolAnimator) {
        ReelsController controller;
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                controller = new TVReelsController(view, symbolAnimator);
                break;
            case CASCADE:
                controller = new CascadeReelsController(view, symbolAnimator);
                break;
            default:
                controller = new ReelsController(view, symbolAnimator);
        }
        return controller;
    }

    protected SideButtonsController createSBController(LinesController lc) {
        return new SideButtonsController(lc, view.sideButtons());
    }

    /**
     * A configured symbol frame selects the image-based lines controller, which takes only the
     * sprite plane; otherwise the pay-line plane is used as well.
     */
    protected LinesController createLinesController() {
        return SlotGame.config().getAnimationsConfig().getSymbolFrame() != null ?
                new ImageLinesController(view.spritePlace()) : new LinesController(view.payLinesPlane(), view.spritePlace());
    }

    protected SlotMainSceneAnimator createSceneAnimator() {
        return new SlotMainSceneAnimator(UI.this);
    }

    protected DemoNotification createDemoNotification() {
        return new DemoNotification(this);
    }

    /**
     * Picks one prompt in priority order: free-spins bonus first, then spinning, then a win in the
     * last result, then idle autoplay, and finally the press-spin prompt. While spinning, autoplay
     * shows until-feature or spins-left text; manual spins show good luck when regulations disable
     * stopping, and touch to stop otherwise. A null spinResult counts as no win.
     */
    public void updateMessage() {

        if (gameState.isFSBonus()) {
            getMessages().toggle(Message.FSB);
        } else if (reelsController.isReelsSpinning()) {
            if (gameState.isAutoPlay()) {
                if (gameState.getAutoPlayMode().isUntilFeature()) {
                    getMessages().toggle(Message.AUTO_SPINS_UNTIL_FEATURE);
                } else {
                    getMessages().toggle(Message.AUTO_SPINS_LEFT, String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
                }
            } else {
                if (GameContext.regulations().isSpinStopDisabled()) {
                    getMessages().toggle(Message.GOOD_LUCK);
                } else {
                    getMessages().toggle(Message.TOUCH_TO_STOP);
                }
            }
        } else if (spinResult != null && spinResult.getTotalWin() > 0) {
                // A winning last result toggles with no message key instead of a prompt.
                getMessages().toggle((String) null);
        } else if (gameState.isAutoPlay()) {
            if (gameState.getAutoPlayMode().isUntilFeature()) {
                getMessages().toggle(Message.AUTO_SPINS_UNTIL_FEATURE);
            } else {
                getMessages().toggle(Message.AUTO_SPINS_LEFT, String.valueOf(gameState.getAutoPlayMode().getSpinsLeft()));
            }
        } else {
            getMessages().toggle(Message.PRESS_SPIN);
        }
    }

    /**
     * Example: outside any bonus, with turbo on and autoplay forbidden by regulations, the state
     * becomes "turbo_no_autoplay". The "spin" button must be a MultistatePanel or the cast fails.
     */
    public void updateSpinButton() {
        String s;
        if (gameState.isFSBonus()) {
            s = State.FSB;
        } else if (gameState.isFreeSpins()) {
            s = State.FREE_SPINS;
        } else {
            if (SlotGame.settings().isTurbo()) {
                s = State.TURBO;
            } else {
                s = State.REGULAR;
            }

            if (GameContext.regulations().isForbidAutoplayMode()) {
                s += "_no_autoplay";
            }
        }

        ((MultistatePanel) buttons.getButton("spin")).setState(s);
    }

    /**
     * Reverses the bet, free-spins-bonus and autoplay controls, the autoplay slider and the
     * buttons container. It then swaps the horizontal anchors of each one's parent. Because the
     * anchor swap undoes itself, two calls restore the original anchors.
     */
    public void reverse() {
        betControls.reverse();
        fsbControls.reverse();
        autoplay.reverse();
        autoplay.getSlider().reverse();
        view.buttonsContainer().reverse();

        reverseAnchorsHor(betControls.getParent());
        reverseAnchorsHor(fsbControls.getParent());
        reverseAnchorsHor(autoplay.getParent());
        reverseAnchorsHor(view.buttonsContainer().getParent());
    }

    /**
     * A null color removes the foreground from every reel; any other value gives them all one
     * shared Background of that color.
     */
    public void setReelsOverlayColor(Integer color) {
        Background foreground = null;
        if (color != null) {
            foreground = new Background(color);
        }
        for (AbstractReel reel : view.reels()) {
            reel.setForeground(foreground);
        }
    }

    /**
     * Swaps the left and right anchors and turns CENTER_LEFT into CENTER_RIGHT and back; other
     * alignments are written back unchanged. A null widget is ignored.
     */
    public static void reverseAnchorsHor(Widget widget) {
        if (widget != null) {
            UnitValue leftAnchor = AnchorLayout.getLeftAnchor(widget);
            AnchorLayout.setLeftAnchor(widget, AnchorLayout.getRightAnchor(widget));
            AnchorLayout.setRightAnchor(widget, leftAnchor);
            Pos alignment = AnchorLayout.getAlignment(widget);
            if (alignment == Pos.CENTER_LEFT) alignment = Pos.CENTER_RIGHT;
            else if (alignment == Pos.CENTER_RIGHT) alignment = Pos.CENTER_LEFT;
            AnchorLayout.setAlignment(widget, alignment);
        }
    }

    /**
     * Only -1 means looping; every other repeat value starts each animation once. A null list does
     * nothing, and each animation is made visible before it starts.
     */
    public static void startAnimations(List<? extends Widget> animatios, int repeat) {
        if (animatios != null) {
            for (Widget animation : animatios) {
                animation.setVisible(true);
                if (repeat == -1) {
                    animation.repeatAnimation();
                } else {
                    animation.startAnimation();
                }
            }
        }
    }

    /**
     * Hides each animation before stopping it; a null list does nothing.
     */
    public static void stopAnimations(List<? extends Widget> animatios) {
        if (animatios != null) {
            for (Widget animation : animatios) {
                animation.setVisible(false);
                animation.stopAnimation();
            }
        }
    }

    /**
     * Clears the flag before updating, so repeated calls do no work until a stage resize sets it
     * again.
     */
    public void layout() {
        if (needUpdateLayout) {
            needUpdateLayout = false;
            updateGameContainer();
        }
    }

    /**
     * Stops the demo notice, then removes the event registrations, the left-hand listener and the
     * stage orientation listeners, clearing the lists so a later init starts empty.
     */
    protected void reset() {

        demoNotification.stop();

        for (HandlerRegistration reg : hRegs) {
            reg.removeHandler();
        }
        hRegs.clear();

        SlotGame.settings().getLeftHandProperty().removeListener(leftHandListener);

        for (InvalidationListener<Observable> listener : orientationListeners) {
            Stage.orientationProperty().removeListener(listener);
        }
        orientationListeners.clear();

        if (GameContext.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
            if (GameContext.config().isPortraitModeSupported()) {
                // The turbo toggle binding is undone only when both turbo and portrait are
                // supported, the same pair of conditions under which configureOrientation made it.
                view.turboToggle().selectedProperty().unbindBidirectional(GameContext.settings().getTurboProperty());
            }
        }
    }

    public IBaseMainView getView() {
        return view;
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

    public ConfirmPopup getConfirmPopup() {
        return confirmPopup;
    }

    public TurboPopup getTurboPopup() {
        return turboPopup;
    }

    public BottomPanel getBottomPanel() {
        return bottomPanel;
    }

    public MessagePanel getMessages() {
        return messages;
    }

    public WinPanel getWinPanel() {
        return winPanel;
    }

    public IMessageBox getMessageBox() {
        return messageBox;
    }

    public LinesController getLinesController() {
        return linesController;
    }

    public SideButtonsController getSideButtons() {
        return sideButtons;
    }

    public SymbolAnimator getSymbolAnimator() {
        return symbolAnimator;
    }

    public IReelsController getReelsController() {
        return reelsController;
    }

    public SlotMainSceneAnimator getSceneAnimator() {
        return sceneAnimator;
    }

    public DemoNotification getDemoNotification() {
        return demoNotification;
    }

    /**
     * Read by updateMessage to choose between the win and idle prompts.
     */
    public void setSpinResult(ISpinResult spinResult) {
        this.spinResult = spinResult;
    }

    public Pane getReelsPanel() {
        return reelsPanel;
    }

    /**
     * Adds an empty StackPanel to the interactions panel; its position and size are set later by
     * updateReelsPanel during layout.
     */
    protected Pane createReelsPanel() {
        Pane parent = view.interactionsPanel();
        Pane panel = new StackPanel();
        parent.addChildren(panel);
        return panel;
    }
}
