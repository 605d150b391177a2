/*
 * Runs the main screen of a slot game: it turns spin, start, swipe and platform requests into
 * rounds, waits for the server result, stops the reels, plays win animations and moves the game
 * into and out of free spins, re-spins and waves, bonus, jackpot, free-spins bonus and autoplay. A
 * round normally runs spin() or start() → the win panel's deferred spin → playDeferredRound() →
 * startSpin() → roundProcessor.playRound() → processSpinResult() → prepareNextRound() stops the
 * reels → reelsStopped() → spinFinished() → winAnimator.start(), whose finish handler picks the
 * next step. All decisions read the shared gameState, and the latest server result sits in the
 * spinResult field until stopAllAnimations clears it. init() must run first: it fills every
 * collaborator field, then wires engine, view and platform handlers, restores saved state and
 * sends the initial state to the platform. Autoplay and slot engine state are saved under two
 * storage keys, except in offline mode.
 */
package com.bralevo.ngm.games.common.slot.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeErrorResponse;
import com.bralevo.casino.gateway.game.messages.FreeSpinsBonusCoinsizeResponse;
import com.bralevo.core.client.api.IDisposableEventHandler;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.Serializer;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.SendStateEvent;
import com.bralevo.ngm.games.common.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common.core.ui.IMessageBox;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.AgeOfGodsController;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common.core.ui.controller.MarvelController;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common.slot.events.BonusEvent;
import com.bralevo.ngm.games.common.slot.events.FreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.MoreFreeSpinsEvent;
import com.bralevo.ngm.games.common.slot.events.ReSpinEvent;
import com.bralevo.ngm.games.common.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.state.AutoPlayMode;
import com.bralevo.ngm.games.common.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.model.state.ReSpinMode;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;
import com.bralevo.ngm.games.common.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.project.SlotText;
import com.bralevo.ngm.games.common.slot.serializer.BaseMainActivitySerializer;
import com.bralevo.ngm.games.common.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.games.common.slot.ui.UI;
import com.bralevo.ngm.games.common.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimator;
import com.bralevo.ngm.games.common.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common.slot.ui.debug.RepeatCheat;
import com.bralevo.ngm.games.common.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.games.common.slot.ui.view.DebugConfigView;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common.slot.utils.ResourcesHelper;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundHandler;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.DebugScene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Generic over the main view interface, so subclasses can bind a richer view type; every view()
 * call below works against that type.
 */
public class SlotMainScene<T extends IBaseMainView> extends BaseMainScene<T> {

    /**
     * These collaborators are filled in init() from SlotGame accessors and the network service
     * registry, and the scene's methods use them without null checks, so they are only usable once
     * init() has run.
     */
    protected SlotPlatformMessenger messenger;
    protected ResourcesHelper resources;
    protected UserContext userContext;
    protected UI ui;
    protected SlotGameConfiguration config;
    protected IAnticipation anticipation;
    protected IBaseGameState gameState;
    protected SlotEngine slotEngine;

    /**
     * Stays null unless the config supports jackpots and createJackpotController finds a matching
     * controller type; every use in this class checks for null first.
     */
    protected IJackpotController jackpotController;
    protected Regulations regulation;
    /**
     * Created only through addCheats → addRepeatCheatButton; spinFinished skips it when it is
     * null.
     */
    protected RepeatCheat repeatCheat;

    protected AbstractWinAnimator winAnimator;
    protected ISoundResolver soundResolver;
    protected IRoundProcessor roundProcessor;
    protected ISlotgamesService gameService;
    protected IGameService baseGameService;
    /**
     * Built once in init and handed to the win panel's startDeferredSpin, so the next round starts
     * through playDeferredRound once the win panel lets it.
     */
    protected Runnable playDefRoundHandler;
    /**
     * The last server result. processSpinResult sets it, and stopAllAnimations resets it to null.
     * stop() and spinFinished dereference it, so they depend on a result having arrived.
     */
    protected ISpinResult spinResult;
    /**
     * True once prepareNextRound has run for the stored result. It stays false when the result
     * arrived while the project was paused, and defrost then finishes the processing.
     */
    protected boolean spinResultProcessed;

    /**
     * Set by the reels interaction handler when the player asks to stop before the server has
     * answered. prepareNextRound clears it and calls stop() as soon as the result is known.
     */
    protected boolean deferredStop;
    /**
     * Sends round results to processSpinResult and failures to cancelSpin; the same instance is
     * passed to every playRound call.
     */
    private Callback<ISpinResult> spinResultCallback;
    /**
     * Name of the reel group currently installed. updateReelsSet compares against it so that the
     * same group is not set up twice.
     */
    protected String currentReelsSet;

    /**
     * Storage keys used with saveItem/getItem: one for the activity (autoplay) state and one for
     * the slot engine state.
     */
    private static final String KEY_MAIN_ACTIVITY = "main_activity";
    private static final String KEY_SLOT_ENGINE = "slot_engine";

    /**
     * Set only in initDebug; getReelsConfig checks for null before asking it for a custom rotation
     * config.
     */
    private DebugConfigScene<? extends DebugConfigView> debugConfig;
    /**
     * serializer is built around the autoplay widget in init, and seSerializer around the slot
     * engine. Each has its own save and restore pair near the end of the class.
     */
    protected Serializer serializer;
    protected Serializer seSerializer;

    @Override
    public void init() {
        // super.init() must run first, because the inherited resources field is read on the next
        // line and cast to this game's helper type.
        super.init();
        resources = (ResourcesHelper) super.resources;
        userContext = SlotGame.user();
        config = SlotGame.config();
        regulation = SlotGame.regulations();
        messenger = SlotGame.cp();
        gameState = SlotGame.state();
        soundResolver = SlotGame.soundResolver();
        slotEngine = SlotGame.engine();
        roundProcessor = SlotGame.roundProcessor();
        anticipation = SlotGame.anticipation();
        gameService = Network.getServiceImplementation(ISlotgamesService.class);
        baseGameService = Network.getServiceImplementation(IGameService.class);

        // Prefixes analytics events with the game code and game mode name joined by an underscore,
        // for example code "abc" in a mode named REAL gives "abc_REAL".
        Analytics.setGamePrefix(userContext.getGameData().getGameCode() + "_" + userContext.getGameMode().name());

        // The engine serializer is always created, but saved engine state is applied only for a
        // game that is not broken; a broken game is resumed later through processBrokenGame in
        // onShow.
        seSerializer = new SlotEngineSerializer(slotEngine);
        if (!userContext.getGameData().isBroken()) {
            restoreSlotEngineState();
        }
        // The UI helper must exist before the win animator, the activity serializer and every view
        // handler below, since all of them reach widgets through ui.
        ui = createUIHelper();
        ui.init(view());
        ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
        ui.updateSpinButton();
        // The reel group is installed before the reel stops are applied, so the stops taken from
        // the engine's display index into the right sequence and the reels match the engine before
        // the first spin.
        updateReelsSet();
        ui.getReelsController().setReelStops(SlotGame.engine().getDisplay().getReelStops());

        // Jackpot support in config is not enough on its own: createJackpotController can still
        // return null when neither jackpot variant is enabled.
        if (config.isJackpotSupported()) {
            jackpotController = createJackpotController();
        }
        IWinAnimatorData data = createWinAnimatorData();
        winAnimator = createWinAnimator(data);

        // Wrapping playDeferredRound in one Runnable lets the win panel call back into the round
        // flow without knowing this class.
        playDefRoundHandler = new Runnable() {
            @Override
            public void run() {
                playDeferredRound();
            }
        };
        // A failed round request ends in cancelSpin, which does nothing unless the reels are still
        // spinning.
        spinResultCallback = new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult spinResult) {
                processSpinResult(spinResult);
            }

            @Override
            public void onFailure(Throwable cause) {
                cancelSpin();
            }
        };

        // Order matters: engine handlers come first, then view handlers (which need ui and
        // winAnimator), then platform handlers. applyRegulation runs after all three so subclasses
        // can adjust what was wired.
        configureSlotEngine();
        configureView();
        configurePlatform();

        applyRegulation();
        if (jackpotController != null) {
            jackpotController.startJackpotNotifier();
        }

        // The activity serializer is created only after ui exists, because restoreActivityState
        // writes saved values back into the autoplay widget it wraps.
        serializer = new BaseMainActivitySerializer(ui.getAutoplay());
        restoreActivityState();

        // Deferred with Project.runLater. The line bet is divided by 100 for the analytics value,
        // so a bet per line of 25 is logged as 0.25.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Analytics.log("Line Bet", "Display", SlotGame.engine().getBet().getBetPerLine() / 100f);
            }
        });

        // The platform first receives the initial state and then the current UI state, which
        // already includes any restored autoplay settings.
        messenger.sendInitState();
        messenger.sendState(ui);
    }

    @Override
    protected void initDebug() {
        super.initDebug();

        // Kept in a field so the Config debug button can open it as an overlay and getReelsConfig
        // can read its custom reels setting.
        debugConfig = Scenes.getInstance(DebugConfigScene.class);

        DebugScene.Debug dbg = GameDebug.getInstance().getDebug();

        if (GameContext.config().isPortraitModeSupported()) {
            dbg.setSpacing(100f);
        }

        dbg.addButton("Config", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                GameDebug.getInstance().getDebug().hidePanel();
                Stage.addOverlay(debugConfig);
            }
        });
        GameDebug.getInstance().getDebug().addButton("Left/Right hand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Flips the left-hand setting each time it is pressed.
                SlotGame.settings().setLeftHand(!SlotGame.settings().isLeftHand());
            }
        });

        // Offered only when the config supports free-spins bonus and the user is in offline mode.
        // It fires the same StartFreeSpinsBonusEvent the platform would send, with a count of 5,
        // so the normal handler in configurePlatform starts the bonus.
        if (GameContext.config().isFreeSpinsBonusSupported() && GameContext.user().isOfflineMode()) {
            GameDebug.getInstance().getDebug().addButton("Start FSB", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    Events.fire(new StartFreeSpinsBonusEvent(5));
                    GameDebug.getInstance().getDebug().hidePanel();
                }
            });
        }
    }

    @Override
    protected void addCheats() {
        // The repeat cheat is created before the base class adds its own cheats.
        addRepeatCheatButton();
        super.addCheats();
    }

    protected void addRepeatCheatButton() {
        repeatCheat = new RepeatCheat();
        repeatCheat.init(cheats);
    }

    @Override
    protected void applyCheats(List<String> cheats, boolean run) {
        super.applyCheats(cheats, run);

        // The cheats are queued in the round processor. When run is true and no feature is active,
        // spin() starts a round at once without the turbo popup, since it is not a button click.
        roundProcessor.addCheat(cheats);
        if (run && !gameState.isAnyFeature()) {
            spin();
        }
    }

    @Override
    protected void resume() {
        super.resume();
        // Resuming also runs defrost, so a spin result that arrived while paused is processed
        // immediately.
        defrost();
    }

    @Override
    public void defrost() {
        super.defrost();
        // processSpinResult stores the result but skips prepareNextRound while the project is
        // paused. This check finishes that work once the scene is active again.
        if (spinResult != null && !spinResultProcessed) {
            processSpinResult(spinResult);
        }
    }

    protected void configureSlotEngine() {
        super.configureEngine();

        // Every bet change saves the engine state and pushes the new state to the platform. These
        // saves are skipped while a free-spins bonus mode exists.
        slotEngine.getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet observable) {
                saveSlotEngineState();
                messenger.sendState(ui);
            }
        });

        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                // Activity state is saved before the animations are stopped, and stopAllAnimations
                // also clears the stored spin result.
                saveActivityState();
                stopAllAnimations();
            }
        }));

        handlers.add(Events.addHandler(BetMaxEvent.class, new Handler<BetMaxEvent>() {
            @Override
            public void handle(BetMaxEvent event) {
                betMax();
            }
        }));

        // Feature events only record the won feature in gameState. The switch into the feature
        // happens later, when playDeferredRound sees the before-feature state.
        handlers.add(Events.addHandler(FreeSpinsEvent.class, new Handler<FreeSpinsEvent>() {
            @Override
            public void handle(FreeSpinsEvent event) {
                gameState.freeSpinWins(event.getMode());
            }
        }));

        handlers.add(Events.addHandler(MoreFreeSpinsEvent.class, new Handler<MoreFreeSpinsEvent>() {
            @Override
            public void handle(MoreFreeSpinsEvent event) {
                // Adds the extra spin count to the running free spins mode; showMoreSpinsIntro
                // later shows it in the intro.
                gameState.getFreeSpinsMode().setMoreFreeSpins(event.getMoreSpinsCount());
            }
        }));

        handlers.add(Events.addHandler(BonusEvent.class, new Handler<BonusEvent>() {
            @Override
            public void handle(BonusEvent event) {
                gameState.bonusWins(event.getMode());
            }
        }));

        handlers.add(Events.addHandler(BetLimitExceededEvent.class, new Handler<BetLimitExceededEvent>() {
            @Override
            public void handle(BetLimitExceededEvent event) {
                // Both limit handlers show a platform info message with the limit formatted as an
                // amount, and pass no callback.
                messenger.sendInfoMessageRequest(SlotText.format("limit_exceeded_msg", SlotGame.formatAmount(event.getMaxLimit())), null);
            }
        }));

        handlers.add(Events.addHandler(BetLimitTooLowEvent.class, new Handler<BetLimitTooLowEvent>() {
            @Override
            public void handle(BetLimitTooLowEvent event) {
                messenger.sendInfoMessageRequest(SlotText.format("limit_is_too_low_msg", SlotGame.formatAmount(event.getMinLimit())), null);
            }
        }));

        handlers.add(Events.addHandler(ReSpinEvent.class, new Handler<ReSpinEvent>() {
            @Override
            public void handle(ReSpinEvent event) {
                gameState.reSpinWins(event.getMode());
            }
        }));

        handlers.add(Events.addHandler(JackpotEvent.class, new Handler<JackpotEvent>() {
            @Override
            public void handle(JackpotEvent event) {
                // The jackpot state is entered only once, even if the event arrives again.
                if (!gameState.isJackpot()) {
                    gameState.jackpotWins();
                }

                // With idle reels, feature resources are prepared and playDeferredRound runs,
                // which calls startJackpot when gameState reports a jackpot. With spinning reels,
                // nothing more is done here.
                if (!ui.getReelsController().isReelsSpinning()) {
                    resources.prepareFeature(new Runnable() {
                        @Override
                        public void run() {
                            playDeferredRound();
                        }
                    });
                }
            }
        }));

        handlers.add(Events.addHandler(JackpotEndEvent.class, new Handler<JackpotEndEvent>() {
            @Override
            public void handle(JackpotEndEvent event) {
                // The game state is cleared before stopJackpot hides the round, credits the
                // balance and updates controls and the win display.
                gameState.stopJackpot();
                stopJackpot(event.getWinAmount());
            }
        }));
    }

    protected void configureView() {
        // A reels stop event drives the end of every round, and interaction events cover taps and
        // swipes on the reels, as well as ReelsSpinEvent requests from the platform.
        ui.getReelsController().addEventHandler(ReelsController.ReelsStopEvent.class, createReelsStopHandler());
        ui.getReelsController().addEventHandler(ReelsController.ReelsInteractionEvent.class, createReelsInteractionHandler());

        // After win animations, a pending more-free-spins or waves step continues through start().
        // A finished last wave goes to the outro. Otherwise spin() is called, which does nothing
        // while in bonus, before a feature or with reels spinning.
        winAnimator.setFinishHandler(new Runnable() {
            @Override
            public void run() {
                if (gameState.isBeforeMoreFreeSpins() || gameState.isBeforeWaves()) {
                    start();
                } else if (gameState.isLastWave()) {
                    // finish feature if it was last wave
                    showOutroScreen();
                } else {
                    spin();
                }
            }
        });

        // While a free spins mode exists, the running total on screen grows along with the win
        // panel's count-up progress.
        ui.getWinPanel().getWinIncreaseProperty().addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty progress) {
                if (gameState.getFreeSpinsMode() != null) {
                    updateFreeSpinsCurrentWin(progress.getValue());
                }
            }
        });

        // A click goes through spin(true), which may first show the turbo suggestion popup instead
        // of spinning.
        handlers.add(ui.getButtons().getButton("spin").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Spin_Start_Button");
                if (gameState.isFSBonus()) {
                    Analytics.log("Free spin", "Spin");
                } else {
                    Analytics.log("Spin", "Click", SlotGame.engine().getBet().getTotalBet() / 100f);
                }
                spin(true);
            }
        }));

        handlers.add(ui.getButtons().getButton("start").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                Analytics.logClick("Start_Button");
                // Passing true keeps the start button visible; start() hides it only for automatic
                // calls.
                start(true);
            }
        }));

        // Autoplay can be reached only when regulations allow it: a long press on spin opens the
        // panel outside features and free-spins bonus, after the configured hold delay.
        if (!GameContext.regulations().isForbidAutoplayMode()) {
            ui.getButtons().getButton("spin").setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    if (!gameState.isAnyFeature() && !gameState.isFSBonus()) {
                        // A negative autoplay value is logged as 999, for example -1 is sent as
                        // 999.
                        Analytics.log("Auto play", "Hold", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                        showAutoplay();
                    }
                }
            }, config.getSpinHoldDelay());

            handlers.add(ui.getButtons().getButton("autoplay.stop").addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    Analytics.log("Auto play", "Stop Autoplay", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                    stopAutoPlay(false);
                }
            }));
        }

        if (ui.getMessageBox() != null) {
            // While a message box is open, platform UI elements are disabled and hidden.
            handlers.add(ui.getMessageBox().addShowHandler(new Handler<IMessageBox.ShowEvent>() {
                @Override
                public void handle(IMessageBox.ShowEvent event) {
                    messenger.sendSetUiElementsStateRequest(false, false);
                }
            }));
            handlers.add(ui.getMessageBox().addHideHandler(new Handler<IMessageBox.HideEvent>() {
                @Override
                public void handle(IMessageBox.HideEvent event) {
                    // On hide, controls are shown only in a plain game state, but stay enabled
                    // during autoplay. For example, autoplay during a feature gives enabled true
                    // and shown false.
                    boolean showControls = !gameState.isBeforeFeature() && !gameState.isAnyFeature();
                    boolean enabled = showControls || gameState.isAutoPlay();
                    messenger.sendSetUiElementsStateRequest(enabled, showControls);
                }
            }));
        }

        // Shared by the FSB and bet control panels. Opening either stops animations and hides the
        // win panel, and the blocking panel follows the value of whichever panel changed last.
        InvalidationListener<BooleanProperty> controlsOpened = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Events.fire(new StopAllAnimationsEvent());
                    // The press-spin message is skipped in free-spins bonus, which uses its own
                    // bottom panel labels.
                    if (!gameState.isFSBonus()) {
                        ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                    }
                    ui.getWinPanel().hideAfterPause();
                }

                view().blockingPanel().setVisible(property.getValue());
            }
        };

        ui.getFSBControls().expandedProperty().addListener(controlsOpened);
        ui.getBetControls().expandedProperty().addListener(controlsOpened);
        // The platform is told the menu state only when a panel opens, never when it closes.
        ui.getFSBControls().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    messenger.sendGameMenuState("fsbControls", property.getValue());
                }
            }
        });
        ui.getBetControls().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    Analytics.log("Left Side menu", "Open", slotEngine.getBet().getTotalBet() / 100f);
                    messenger.sendGameMenuState("betControls", property.getValue());
                }
            }
        });
        // Opening autoplay clears animations and collapses bet controls, except when autoplay has
        // just finished. Outside active autoplay, the bet controls are disabled exactly while the
        // autoplay panel is open.
        ui.getAutoplay().expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                Analytics.logEvent(property.getValue() ? "Autoplay_Shown" : "Autoplay_Hidden", "Spin number=" + ui.getAutoplay().getValue());
                if (property.getValue() && !gameState.isAutoplayFinished()) {
                    Events.fire(new StopAllAnimationsEvent());
                    ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                    ui.getWinPanel().hideAfterPause();
                    ui.getBetControls().minimize();
                }

                if (!gameState.isAutoPlay()) {
                    ui.getBetControls().setDisabled(property.getValue());

                    if (!property.getValue()) {
                        Analytics.log("Auto play", "Close", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                    }
                }

                view().blockingPanel().setVisible(property.getValue());
                messenger.sendState(ui);
                messenger.sendGameMenuState("autoPlay", property.getValue());
            }
        });
        // When the autoplay panel starts collapsing outside active autoplay, the round button
        // returns from start to spin: animated if the start button is showing, or deferred to the
        // next frame if no button state is set.
        ui.getAutoplay().setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                if (!gameState.isAutoPlay() && !ui.getAutoplay().isExpanded()) {
                    if ("start".equals(ui.getButtons().getState())) {
                        // The spin button is toggled back only in the hide animation's end
                        // handler, so both buttons are never shown at once. The animation itself
                        // is started through Project.runLater.
                        final IAnimation anim = ui.getButtons().getAnimator("start").hide();
                        anim.setAnimationHandler(new AnimationHandler() {
                            @Override
                            public void onEnd() {
                                ((RoundButton) ui.getButtons().getButton("start")).setState("regular");
                                ui.getButtons().toggle("spin");
                            }
                        });

                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                anim.start();
                            }
                        });
                    } else if (ui.getButtons().getState() == null) {
                        Project.runLater(new Runnable() {
                            @Override
                            public void run() {
                                ((RoundButton) ui.getButtons().getButton("start")).setState("regular");
                                ui.getButtons().toggle("spin");
                            }
                        });
                    }
                }
            }
        });

        // Tapping the blocking panel collapses all three panels. Its first visibility follows the
        // bet controls, which may start expanded.
        Widget blockingPanel = view().blockingPanel();
        blockingPanel.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                view().betControls().minimize();
                view().fsbControls().minimize();
                view().autoplay().minimize();
            }
        });
        blockingPanel.setVisible(ui.getBetControls().isExpanded());

        // FSB controls are wired only when the config supports free-spins bonus: cancel ends the
        // bonus early, and info opens a popup while hiding platform UI elements until it is
        // closed.
        if (config.isFreeSpinsBonusSupported()) {
            ui.getFSBControls().get(FSBControls.Control.CANCEL).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    Analytics.log("Free spin", "Close");
                    finishFreeSpinsBonus();
                }
            });

            view().fsbInfoPopup().setPropagative(false);
            ui.getFSBControls().get(FSBControls.Control.INFO).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    Analytics.log("Free spin", "Info");
                    view().fsbInfoPopup().setVisible(true);
                    ui.getFSBControls().minimize();
                    messenger.sendSetUiElementsStateRequest(true, false);
                }
            });
            view().fsbInfoClose().setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    view().fsbInfoPopup().setVisible(false);
                    messenger.sendSetUiElementsStateRequest(true, true);
                }
            });
        }
    }

    protected void showAutoplay() {
        // Hook for subclasses; the base version only expands the autoplay panel through the scene
        // animator.
        ui.getSceneAnimator().expandAutoplay();
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();
        if (config.isFreeSpinsBonusSupported()) {
            // A free-spins bonus starts only with no feature or bonus running. Platform elements
            // are hidden while the "fsb" resources load, and only then does startFreeSpinsBonus
            // run.
            handlers.add(Events.addHandler(StartFreeSpinsBonusEvent.class, new Handler<StartFreeSpinsBonusEvent>() {
                @Override
                public void handle(final StartFreeSpinsBonusEvent event) {
                    if (!gameState.isAnyFeature() && !gameState.isFSBonus()) {
                        messenger.sendSetUiElementsStateRequest(null, false);
                        resources.load("fsb", new Runnable() {
                            @Override
                            public void run() {
                                startFreeSpinsBonus(event.getFreeSpinsCount());
                            }
                        });
                    } else {
                        Logger.warn("[SlotMainScene] Cannot start FSB, another feature is in progress");
                    }
                }
            }));
            handlers.add(Events.addHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    // Updates are ignored when no bonus mode exists. Controls are re-enabled only
                    // when the game is idle with reels stopped.
                    FSBonusMode fsbMode = gameState.getFSBonusMode();
                    if (fsbMode != null) {
                        fsbMode.setSpinsLeft(event.getFreeSpinsCount());
                        updateFSBSpinsCount();

                        boolean enable = !gameState.isBeforeFeature() && !gameState.isAnyFeature() && !ui.getReelsController().isReelsSpinning();
                        enableUserControls(enable);
                        messenger.sendSetUiElementsStateRequest(null, enable);
                    }
                }
            }));
        }
        handlers.add(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
            @Override
            public void handle(StopAutoPlayEvent event) {
                // Autoplay is not stopped on the spot: the remaining count is set to zero, and the
                // next startSpin or button update sees autoplay as finished.
                AutoPlayMode mode = gameState.getAutoPlayMode();
                if (mode != null) {
                    mode.setSpinsLeft(0);
                    messenger.autoPlayStopped();
                }
            }
        }));
        handlers.add(Events.addHandler(SendStateEvent.class, new Handler<SendStateEvent>() {
            @Override
            public void handle(SendStateEvent event) {
                SlotGame.cp().sendState(ui);
            }
        }));
        // Only a mismatch between the requested and actual spin state is acted on. For example, a
        // spin request while idle fires an interaction that calls spin(), and a stop request while
        // spinning triggers the stop path.
        handlers.add(Events.addHandler(ReelsSpinEvent.class, new Handler<ReelsSpinEvent>() {
            @Override
            public void handle(ReelsSpinEvent event) {
                if (event.isSpin() != ui.getReelsController().isReelsSpinning()) {
                    ui.getReelsController().fireEvent(new ReelsController.ReelsInteractionEvent());
                }
            }
        }));
    }

    protected void applyRegulation() {
        // Empty hook; subclasses override it to apply regulation rules after all handlers are
        // wired.
        ;
    }

    @Override
    public void onShow() {
        super.onShow();

        // A broken game is resumed through the base class. Otherwise a feature that finished
        // before the scene was shown goes straight to its outro through playDeferredRound.
        if (userContext.getGameData().isBroken()) {
            processBrokenGame();
        } else if (gameState.isFeatureFinished()) {
            playDeferredRound();
        }
    }

    @Override
    protected void restoreBrokenGame() {
        // Platform UI elements stay hidden and disabled while resuming into or during bonus and
        // free spins.
        if (gameState.isBeforeBonus() || gameState.isBonus() || gameState.isBeforeFreeSpins() || gameState.isFreeSpins()) {
            messenger.sendSetUiElementsStateRequest(false, false);
        }

        // An active free spins session gets its screen rebuilt: ambient sound, free spins widgets
        // instead of regular ones, current win, multiplier, spins left, the free spin reel set,
        // and the spin button in its free spins state.
        FreeSpinsMode fsMode = gameState.getFreeSpinsMode();
        if (fsMode != null && fsMode.isActive()) {
            playAmbientSound();
            if (view().regularGameElements() != null) {
                Widgets.setVisible(false, view().regularGameElements());
            }
            ui.getBetControls().setVisible(false);
            Widgets.setVisible(true, view().freeSpinsElements());
            view().freeSpinsCurrentWin().setText(fsMode.getFeatureWin() > 0 ? SlotGame.formatAmount(fsMode.getFeatureWin()) : "empty");
            if (view().freeSpinsMultiplier() != null) {
                view().freeSpinsMultiplier().setText(SlotText.format("multiplier", "" + fsMode.getMultiplier()));
            }
            updateFreeSpinsNumber();
            updateReelsSet();
            ((MultistatePanel) ui.getButtons().getButton("spin")).setState("free_spins");
        }

        // disable buttons
        enableUserControls(false);

        // Before a feature, the start button is shown and the reels are synced to the engine's
        // display so the feature symbols can animate. In free spins the next spin starts right
        // away. In bonus nothing else is done here.
        if (gameState.isBeforeFeature()) {
            // sync current reel stops with display
            updateButtonsOnReelsStop();
            ui.getReelsController().setReelStops(slotEngine.getDisplay().getReelStops());
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isFreeSpins()) {
            spin();
        } else if (gameState.isBonus()) {
            ;
        }
    }

    // Collapses the bet controls and plays the next round once they are hidden
    protected void betMax() {
        // The spin button is hidden and every control is locked before the round starts, so
        // nothing can be pressed during the collapse animation.
        ui.getButtons().getButton("spin").setVisible(false);
        updateButtonsOnReelsStart();
        messenger.sendSetUiElementsStateRequest(true, false);
        ui.getReelsController().setDisabled(true);
        enableUserControls(false);

        // The handler removes itself on end, so later bet-control collapses do not start another
        // round.
        ui.getBetControls().setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                ui.getBetControls().setAnimationHandler(null);
                Events.fire(new StopAllAnimationsEvent());
                playDeferredRound();
            }
        });
        ui.getBetControls().minimize();
    }

    protected void spin() {
        spin(false);
    }

    protected void spin(boolean buttonClicked) {
        // Spin requests are ignored during bonus, before a feature starts and while reels spin, so
        // repeated calls from several sources cannot start two rounds.
        if (!gameState.isBonus() && !gameState.isBeforeFeature() && !ui.getReelsController().isReelsSpinning()) {
            if (buttonClicked) {
                ui.getTurboPopup().spinPressed();
                // When the turbo popup is active, the spin is postponed. Once the player answers,
                // turbo may be switched on and spin(true) runs again, registering the press with
                // the popup once more.
                if (ui.getTurboPopup().isActivated()) {
                    ui.getTurboPopup().show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                        @Override
                        public void handle(Boolean enabled) {
                            if (enabled) {
                                SlotGame.settings().setTurbo(true);
                            }
                            spin(true);
                        }
                    });
                    return;
                }
            }
            playSpinSound();
            ui.getReelsController().setDisabled(true);
            Events.fire(new StopAllAnimationsEvent());

            // Automatic spins hide the spin button here; clicked spins rely on
            // updateButtonsOnReelsStart below.
            if (!buttonClicked) {
                ui.getButtons().getButton("spin").setVisible(false);
            }

            ui.getBetControls().minimize();
            ui.getFSBControls().minimize();

            // A finished last wave is cleared before the next spin, so the reel set and rotation
            // config match the regular game.
            if (gameState.isLastWave()) {
                stopReSpin();
            }

            enableUserControls(false);
            // The platform is told to hide its controls only outside features, where it would
            // otherwise show them.
            if (!gameState.isAnyFeature()) {
                messenger.sendSetUiElementsStateRequest(true, false);
            }
            updateButtonsOnReelsStart();
            // The round itself begins only when the win panel calls playDefRoundHandler.
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    protected void start() {
        start(false);
    }

    protected void start(boolean buttonClicked) {
        if (!buttonClicked) {
            ui.getButtons().getButton("start").setVisible(false);
        }
        // With the autoplay panel open, start means "begin autoplay", confirmed first when
        // regulations require it. Declining restores platform controls and collapses the panel.
        if (ui.getAutoplay().isExpanded()) {
            if (regulation.isShowConfirmAutoplayDialog()) {
                messenger.sendSetUiElementsStateRequest(null, false);
                ui.getConfirmPopup().show(Resources.getText("autoplay_confirm"), new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        startAutoPlay();
                    }
                }, new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        messenger.sendSetUiElementsStateRequest(null, true);
                        ui.getAutoplay().minimize();
                    }
                });
            } else {
                startAutoPlay();
            }
        } else {
            Events.fire(new StopAllAnimationsEvent());

            // The server is told a bonus game starts only for a pending feature that is not more
            // free spins or a re-spin, since those continue without that call.
            if (gameState.isBeforeFeature() && !gameState.isBeforeMoreFreeSpins() && !gameState.isBeforeReSpin()) {
                gameService.startBonusGame(null);
            }

            playStartSound();
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    protected void stop() {
        // Precondition: when reels are spinning and stopping is allowed, spinResult must already
        // be set, because forceStopReels reads its reel stops. Both callers guarantee this.
        ui.getReelsController().stopSpinSound();
        playStopSound();
        if (ui.getReelsController().isReelsSpinning() && !regulation.isSpinStopDisabled()) {
            ui.getReelsController().forceStopReels(spinResult.getReelStops());
        }
    }

    protected void startAutoPlay() {
        // The platform decides whether autoplay may start at the current total bet. Only when it
        // allows does the scene create the mode, log the preference, lock controls and start the
        // first round after the start animation.
        messenger.autoPlayStartRequest(slotEngine.getBet().getTotalBet(), new Handler<Boolean>() {
            @Override
            public void handle(Boolean allow) {
                if (allow) {
                    Analytics.log("Auto play", "Start Autoplay", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
                    ((RoundButton) ui.getButtons().getButton("start")).setState("regular");
                    SlotSound.AutoplayStart.stopPool();
                    SlotSound.AutoplayStart.play();
                    gameState.startAutoPlay(createAutoPlayMode());
                    baseGameService.logUserPreferences(null, 1);
                    messenger.sendSetUiElementsStateRequest(true, false);
                    ui.getReelsController().setDisabled(true);
                    enableUserControls(false);
                    updateAutoSpinsLeft();
                    ui.getSceneAnimator().startAutoplay(new Runnable() {
                        @Override
                        public void run() {
                            stopAllAnimations();
                            playDeferredRound();
                        }
                    });
                } else {
                    // A refusal re-shows platform controls and collapses the autoplay panel
                    // without changing the game state.
                    messenger.sendSetUiElementsStateRequest(null, true);
                    ui.getAutoplay().minimize();
                }
            }
        });
    }

    protected AutoPlayMode createAutoPlayMode() {
        // The count comes from the autoplay widget. updateAutoSpinsLeft shows a value of -1 as a
        // blank counter.
        return new AutoPlayMode(ui.getAutoplay().getValue());
    }

    protected void stopAutoPlay(boolean immediately) {
        // The immediate path restores bet controls and the bottom panel at once and is used when a
        // round cannot or will not continue. The other path plays a stop sound and animation, and
        // autoplayStopped runs only after it.
        if (immediately) {
            gameState.stopAutoPlay();
            baseGameService.logUserPreferences(null, 0);
            messenger.autoPlayStopped();
            ui.getBetControls().setVisible(true);
            ui.getBottomPanel().setState("regular");
        } else {
            SlotSound.AutoplayStop.play();
            gameState.stopAutoPlay();
            baseGameService.logUserPreferences(null, 0);
            ui.getSceneAnimator().stopAutoplay(new Runnable() {
                @Override
                public void run() {
                    autoplayStopped();
                    messenger.autoPlayStopped();
                }
            });
        }
    }

    protected void autoplayStopped() {
        //If Stop Autoplay is pressed while reels are spinning, so we need to switch controls to manual mode on the next spin result processing.
        if (!ui.getReelsController().isReelsSpinning()) {
            updateButtonsOnReelsStop();
            // Controls are re-enabled only outside a pending feature; a feature intro takes over
            // the controls otherwise.
            if (!gameState.isBeforeFeature()) {
                enableUserControls(true);
                messenger.sendSetUiElementsStateRequest(true, true);
                ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            }
        }
    }

    protected boolean startSpin() {
        // A finished autoplay is closed immediately, before the round processor is asked whether
        // another round can be played.
        if (gameState.isAutoplayFinished()) {
            Analytics.log("Auto play", "Auto close", ui.getAutoplay().getValue() < 0 ? 999 : ui.getAutoplay().getValue());
            stopAutoPlay(true);
        }

        // check if round processor is ready to play another round
        if (!roundProcessor.isCanPlay()) {
            // When no round can be played, the reels' spin sound and direction are reset and the
            // buttons return to their idle state. Autoplay is stopped with its animation;
            // otherwise the controls come back.
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().resetSpinDirection();
            updateButtonsOnReelsStop();
            if (gameState.isAutoPlay()) {
                stopAutoPlay(false);
                ui.updateMessage();
            } else {
                messenger.sendSetUiElementsStateRequest(true, true);
                enableUserControls(true);
            }
            return false;
        }

        // The game state advances before the reels start, so getReelsConfig and the counters below
        // read the new round's state.
        gameState.update();
        ui.getReelsController().startReels(getReelsConfig());
        ui.updateMessage();

        // Only one counter is refreshed per round: free spins take priority over autoplay, and
        // autoplay over free-spins bonus, which also sends its remaining count to the platform.
        if (gameState.isFreeSpins()) {
            updateFreeSpinsNumber();
        } else if (gameState.isAutoPlay()) {
            updateAutoSpinsLeft();
        } else if (gameState.isFSBonus()) {
            updateFSBSpinsCount();
            updateFSBRoundWin();
            SlotGame.cp().setFSBCount(gameState.getFSBonusMode().getSpinsLeft());
        }

        // The UI stays blocked for the configured server delay. processSpinResult and cancelSpin
        // release it.
        GameContext.blockUI(config.getAwaitingServerDelay());
        messenger.sendGameBusyRequest(true);
        messenger.sendState(ui);

        // The reels already spin before the request is made, and the callback decides later
        // whether they stop on the result or are cancelled.
        roundProcessor.playRound(spinResultCallback);

        Events.fire(new SpinStarted());

        return true;
    }

    protected void reelsStopped() {
        // Max win handling runs first. spinFinished follows once it reports back, whatever boolean
        // it passes.
        SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
            @Override
            public void handle(Boolean event) {
                spinFinished();
            }
        });
    }

    protected void spinFinished() {
        // Activity state is saved at the end of every round, before the result is sent to the
        // platform or animated.
        saveActivityState();
        if (repeatCheat != null) {
            repeatCheat.processSpinResult(spinResult);
        }
        Logger.info("[SlotMainScene] Reel stops: " + spinResult.getReelStops().toString());

        // Controls return only in a plain game state. The press-spin message appears only for a
        // result with win range 0 outside free-spins bonus, for example a losing spin.
        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            enableUserControls(true);
            messenger.sendSetUiElementsStateRequest(true, true);
            if (spinResult.getWinRange() == 0 && !gameState.isFSBonus()) {
                ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
            }
        }
        updateButtonsOnReelsStop();

        // The popup is told the reels stopped. When it activates, the win animation and result
        // messages wait until the player answers the turbo suggestion; otherwise they run right
        // away.
        ui.getTurboPopup().reelsStopped();
        if (ui.getTurboPopup().isActivated()) {
            ui.getTurboPopup().show(Resources.getText("turbo_suggest"), new Handler<Boolean>() {
                @Override
                public void handle(Boolean enabled) {
                    if (enabled) {
                        SlotGame.settings().setTurbo(true);
                    }

                    // Resources for on-reels features are prepared before the state, spin result
                    // and SpinFinished event are sent and the win animation starts.
                    resources.prepareOnReelsFeature(new Runnable() {
                        @Override
                        public void run() {
                            messenger.sendState(ui);
                            messenger.sendSpinResult(spinResult);
                            Events.fire(new SpinFinished(spinResult));
                            winAnimator.start();
                        }
                    });
                }
            });
        } else {
            resources.prepareOnReelsFeature(new Runnable() {
                @Override
                public void run() {
                    messenger.sendState(ui);
                    messenger.sendSpinResult(spinResult);
                    Events.fire(new SpinFinished(spinResult));
                    winAnimator.start();
                }
            });
        }
    }

    protected void cancelSpin() {
        // Cancelling only applies while reels spin. It undoes startSpin: stops sound, releases the
        // UI, clears busy, moves the reels back to the engine's current display and stops autoplay
        // at once.
        if (ui.getReelsController().isReelsSpinning()) {
            Audio.stopPool("sfx");
            GameContext.releaseUI();
            messenger.sendGameBusyRequest(false);
            messenger.animationFinished();
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().cancelReels(slotEngine.getDisplay().getReelStops());

            if (gameState.isAutoPlay()) {
                stopAutoPlay(true);
            }
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                enableUserControls(true);
                messenger.sendSetUiElementsStateRequest(true, true);
            }

            updateButtonsOnReelsStop();
            ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);

            // In free-spins bonus the failed spin is added back before the bonus ends, so with 2
            // spins left the platform is told 3 remain.
            if (gameState.isFSBonus()) {
                gameState.getFSBonusMode().setSpinsLeft(gameState.getFSBonusMode().getSpinsLeft() + 1);
                finishFreeSpinsBonus();
            }
        }
    }

    protected void processSpinResult(ISpinResult spinResult) {
        // The result is always stored and the UI released, but prepareNextRound waits for defrost
        // while the project is paused.
        this.spinResult = spinResult;

        GameContext.releaseUI();
        if (!Project.isPaused()) {
            spinResultProcessed = true;
            prepareNextRound();
        }
    }

    protected void prepareNextRound() {
        // Win and anticipation data are prepared before the reels are told where to stop, because
        // the stop sounds are resolved from that anticipation.
        prepareWinAnimation();
        updateWinValue(spinResult.getTotalWin());
        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);

        ui.getReelsController().stopReels(spinResult.getReelStops());

        // The engine state is saved with the new result, except during a free-spins bonus.
        saveSlotEngineState();

        // A stop requested before the result arrived is carried out now, after the reels have
        // their target stops.
        if (deferredStop) {
            deferredStop = false;
            stop();
        }
    }

    protected void updateWinValue(long totalWin) {
        gameState.processWin(totalWin);
    }

    protected void prepareWinAnimation() {
        // Anticipation uses the reels' stop order together with the engine's display and bet; the
        // reel stop sounds and the win animator are then prepared from it.
        anticipation.setReelsStopOrder(ui.getReelsController().getReelsStopOrder());
        anticipation.calculate(slotEngine.getDisplay(), slotEngine.getBet());
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        winAnimator.prepare(spinResult);
    }

    protected void playDeferredRound() {
        // The reels are re-enabled first, since spin() and betMax disable them.
        ui.getReelsController().setDisabled(false);
        if (gameState.isBeforeFeature()) {
            AutoPlayMode autoplay = gameState.getAutoPlayMode();
            // Autoplay set to run until a feature ends when a feature is pending, by zeroing its
            // remaining count.
            if (autoplay != null && autoplay.isUntilFeature()) {
                autoplay.setSpinsLeft(0);
            }

            // Feature resources are prepared first. A jackpot then opens its bonus round, and any
            // other feature goes through showIntroScreen.
            resources.prepareFeature(new Runnable() {
                @Override
                public void run() {
                    if (gameState.isJackpot()) {
                        startJackpot();
                    } else {
                        showIntroScreen();
                    }
                }
            });
        } else if (gameState.isFeatureFinished()) {
            showOutroScreen();
        } else {
            startSpin();
        }
    }

    protected void startJackpot() {
        // Without a jackpot controller nothing happens, and the platform controls are left as they
        // are.
        if (jackpotController != null) {
            messenger.sendSetUiElementsStateRequest(false, false);
            messenger.sendGameBusyRequest(true);
            jackpotController.showJackpotBonusRound();
        }
    }

    protected void stopJackpot(long totalWin) {
        if (jackpotController != null) {
            jackpotController.hideJackpotBonusRound();
        }

        // The jackpot win is reported to the platform and added to the local balance directly.
        messenger.jackpotWon(totalWin);
        userContext.getBalance().add(totalWin);

        // Busy is cleared at once on a CASINO server; on other servers only when the round is
        // finished.
        if (GameContext.config().getServerType() == GameConfiguration.ServerType.CASINO || gameState.isRoundFinished()) {
            messenger.sendGameBusyRequest(false);
        }

        boolean enableControls = !gameState.isBeforeFeature() && !gameState.isAnyFeature();
        messenger.sendSetUiElementsStateRequest(true, enableControls);
        enableUserControls(enableControls);
        updateButtonsOnReelsStop();
        updateWinValue(totalWin);

        // With a round result on screen, the jackpot is added to its total, for example 500 plus a
        // jackpot of 2000 shows 2500. Without one, the jackpot is shown on its own through the win
        // panel.
        if (spinResult != null) {
            ((SpinResult) spinResult).setTotalWin(spinResult.getTotalWin() + totalWin);
            ui.getWinPanel().setLastSpinResult(spinResult);
        } else {
            showWinPanelAfterFeature(totalWin);
        }
    }

    protected void showIntroScreen() {
        // Free spins hide the user controls, show the intro and switch to the free spin reel set.
        // More free spins only show their intro. A re-spin switches the reel set and starts at
        // once when it runs as waves. A bonus just enters its state.
        if (gameState.isBeforeFreeSpins()) {
            showUserControls(false);
            showFreeSpinsIntro();
            gameState.startFreeSpins();
            updateReelsSet();
            ui.updateSpinButton();
        } else if (gameState.isBeforeMoreFreeSpins()) {
            showMoreSpinsIntro();
        } else if (gameState.isBeforeReSpin()) {
            gameState.startReSpin();
            updateReelsSet();
            if (gameState.isWaves()) {
                playDeferredRound();
            }
        } else if (gameState.isBeforeBonus()) {
            gameState.startBonus();
        }
    }

    protected void showOutroScreen() {
        // Only the first matching case runs. The restoreBet check at the end runs after any of
        // them.
        if (gameState.isLastFreeSpin()) {
            showFreeSpinsOutro();
            // The mode is read before stopFreeSpins, so its trigger reels are still reachable
            // afterwards.
            FreeSpinsMode mode = gameState.getFreeSpinsMode();

            gameState.stopFreeSpins();
            updateReelsSet();

            // When the feature kept the reels that triggered it, the regular sequence is
            // reinstalled and both the reels and the engine display return to those trigger stops.
            if (mode.getTriggerReels() != null) {
                ui.getReelsController().applyReelsSequence();
                ui.getReelsController().setReelStops(mode.getTriggerReels());
                slotEngine.getDisplay().update(mode.getTriggerReels());
            }

            ui.getReelsController().resetSpinDirection();
            ui.updateSpinButton();
        } else if (gameState.isLastReSpin()) {
            // A wave re-spin also runs the after-feature step, with zero win, to continue the
            // flow; a plain re-spin only stops.
            if (gameState.isWaves()) {
                stopReSpin();
                showWinPanelAfterFeature(0);
            } else {
                stopReSpin();
            }
        } else if (gameState.isBonus()) {
            BonusMode bonusMode = gameState.getBonusMode();
            // The bonus mode is read before stopBonus, and its total win is then applied to the
            // game state.
            gameState.stopBonus();
            updateWinValue(bonusMode.getTotalWin());
            if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                enableUserControls(true);
            }
        } else if (gameState.isLastFSBonus()) {
            finishFreeSpinsBonus();
        }

        // The bet saved before a feature or bonus is restored only once the game is fully back to
        // the plain state.
        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature() && !gameState.isFSBonus()) {
            slotEngine.restoreBet();
        }
    }

    protected void stopReSpin() {
        // The mode is read before stopReSpin. Its trigger reels are restored only when another
        // feature is pending, so that feature starts from the triggering screen.
        final ReSpinMode mode = gameState.getReSpinMode();
        gameState.stopReSpin();
        updateReelsSet();

        if (mode.getTriggerReels() != null && gameState.isBeforeFeature()) {
            ui.getReelsController().applyReelsSequence();
            ui.getReelsController().setReelStops(mode.getTriggerReels());
            slotEngine.getDisplay().update(mode.getTriggerReels());
        }

        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            enableUserControls(true);
        }
    }

    protected void showFreeSpinsIntro() {
        // Ambient music starts only when the intro sound completes.
        playIntroSound(new SoundHandler<Sound>() {
            @Override
            public void onComplete(Sound caller) {
                playAmbientSound();
            }
        });

        // Intro widgets are optional in the view, so each one is checked for null. The regular
        // game elements are hidden before the intro box opens.
        final FreeSpinsMode mode = gameState.getFreeSpinsMode();
        if (view().introFreeSpinsNumber() != null) {
            view().introFreeSpinsNumber().setText("" + mode.getSpinsLeft());
        }
        if (view().introFreeSpinsMultiplier() != null) {
            view().introFreeSpinsMultiplier().setText("" + mode.getMultiplier());
        }
        if (view().regularGameElements() != null) {
            Widgets.setVisible(false, view().regularGameElements());
        }
        ui.getMessageBox().show(view().introFreeSpins(), new Runnable() {
            @Override
            public void run() {
                freeSpinsIntroCallback();
            }
        });

        // The running win label is reset to the "empty" text and the spins left shown, ready for
        // when the free spins elements appear in the callback.
        view().freeSpinsCurrentWin().setText(Resources.getText("empty"));
        if (view().freeSpinsMultiplier() != null) {
            view().freeSpinsMultiplier().setText(SlotText.format("multiplier", "" + mode.getMultiplier()));
        }
        updateFreeSpinsNumber();
    }

    protected void freeSpinsIntroCallback() {
        playContinueSound();
        Widgets.setVisible(true, view().freeSpinsElements());
        updateButtonsOnReelsStart();
        // After the intro closes, the free spins elements show and the first free spin runs
        // through playDeferredRound.
        playDeferredRound();
    }

    protected void showMoreSpinsIntro() {
        playAmbientSound();
        if (view().introMoreFreeSpinsNumber() != null) {
            // Shows the number of extra spins recorded by MoreFreeSpinsEvent.
            view().introMoreFreeSpinsNumber().setText("" + gameState.getFreeSpinsMode().getMoreFreeSpins());
        }
        ui.getMessageBox().show(view().introMoreFreeSpins(), new Runnable() {
            @Override
            public void run() {
                moreSpinsIntroCallback();
            }
        }, false, false, config.getAnimationsConfig().getOutroScreenDelay());
        updateFreeSpinsNumber();
    }

    protected void moreSpinsIntroCallback() {
        updateButtonsOnReelsStart();
        // Goes to startSpin directly rather than through playDeferredRound, since the game is
        // already inside free spins.
        startSpin();
    }

    protected void showFreeSpinsOutro() {
        stopAmbientSound();
        playOutroSound();
        final FreeSpinsMode mode = gameState.getFreeSpinsMode();

        if (view().outroFreeSpinsGameWin() != null) {
            // The total shown is game win plus feature win, for example 300 and 1200 show 1500.
            view().outroFreeSpinsGameWin().setText(SlotGame.formatAmount(mode.getGameWin()));
        }
        if (view().outroFreeSpinsFeatureWin() != null) {
            view().outroFreeSpinsFeatureWin().setText(SlotGame.formatAmount(mode.getFeatureWin()));
        }
        if (view().outroFreeSpinsTotalWin() != null) {
            view().outroFreeSpinsTotalWin().setText(SlotGame.formatAmount(mode.getGameWin() + mode.getFeatureWin()));
        }
        Widgets.setVisible(false, view().freeSpinsElements());
        ui.getMessageBox().show(view().outroFreeSpins(), new Runnable() {
            @Override
            public void run() {
                freeSpinsOutroCallback(mode);
            }
        });
    }

    protected void freeSpinsOutroCallback(FreeSpinsMode mode) {
        stopOutroSound();
        playContinueSound();

        // The regular reel sequence returns before the regular widgets reappear, and the combined
        // free spins total is shown through the win panel.
        ui.getReelsController().applyReelsSequence();
        if (view().regularGameElements() != null) {
            Widgets.setVisible(true, view().regularGameElements());
        }
        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            enableUserControls(true);
        }
        updateButtonsOnReelsStop();
        showWinPanelAfterFeature(mode.getGameWin() + mode.getFeatureWin());
    }

    protected void startFreeSpinsBonus(final int freeSpinsCount) {
        // All interactions stay disabled until the server answers the bonus coin size request, on
        // both success and failure.
        Events.setInteractionsDisabled(true);
        applyFreeSpinsBet(new Callback<Bet>() {
            @Override
            public void onSuccess(final Bet freeSpinsBet) {
                // The bonus state starts before the intro animation. The current bet is saved and
                // the bonus bet applied only when the animation ends, so finishFreeSpinsBonus can
                // restore it with restoreBet.
                gameState.startFSBonus(new FSBonusMode(freeSpinsCount));
                ui.getSceneAnimator().startFreeSpinBonus(freeSpinsCount, new Runnable() {
                    @Override
                    public void run() {
                        slotEngine.saveBet();
                        slotEngine.setBet(freeSpinsBet);
                        Events.setInteractionsDisabled(false);
                        messenger.sendStartFSBRequest(true);
                        messenger.sendSetUiElementsStateRequest(true, true);
                        enableUserControls(true);
                    }
                });
            }

            @Override
            public void onFailure(Throwable cause) {
                // On failure no bonus state is created, and the platform is told the bonus did not
                // start.
                Logger.error("[SlotMainScene] Cannot apply FSB bet: " + cause.getMessage());
                Events.setInteractionsDisabled(false);
                messenger.sendStartFSBRequest(false);
                messenger.sendSetUiElementsStateRequest(true, true);
            }
        });
    }

    protected void finishFreeSpinsBonus() {
        // Does nothing outside free-spins bonus. The remaining count is read before stopFSBonus,
        // so the platform still receives it after the exit animation.
        if (gameState.isFSBonus()) {
            final int remainingRoundCount = gameState.getFSBonusMode().getSpinsLeft();
            messenger.sendSetUiElementsStateRequest(true, false);
            gameState.stopFSBonus();
            enableUserControls(true);
            // The reels stay disabled during the exit animation and are enabled again in its end
            // callback.
            ui.getReelsController().setDisabled(true);
            slotEngine.restoreBet();
            ui.getWinPanel().cancel();
            Events.fire(new StopAllAnimationsEvent());
            ui.getSceneAnimator().stopFreeSpinBonus(new Runnable() {
                @Override
                public void run() {
                    messenger.sendStopFSBRequest(remainingRoundCount);
                    messenger.sendSetUiElementsStateRequest(true, true);
                    ui.getReelsController().setDisabled(false);
                }
            });
        }
    }

    private void updateFSBSpinsCount() {
        // The same count goes to both the FSB control counter and the bottom panel label.
        String fsbSpinsLeft = String.valueOf(gameState.getFSBonusMode().getSpinsLeft());
        ((Labeled) ui.getFSBControls().get(FSBControls.Control.COUNTER)).setText(fsbSpinsLeft);
        ((Labeled) ui.getBottomPanel().get(BottomPanel.Element.FSB_SPINS_LEFT)).setText(fsbSpinsLeft);
    }

    private void updateFSBRoundWin() {
        // Shows the bonus feature win, formatted as an amount, on the bottom panel.
        String fsbRoundWin = SlotGame.formatAmount(gameState.getFSBonusMode().getFeatureWin());
        ((Labeled) ui.getBottomPanel().get(BottomPanel.Element.FSB_WIN_VALUE)).setText(fsbRoundWin);
    }

    protected void applyFreeSpinsBet(final Callback<Bet> callback) {
        // Two one-shot handlers are registered before the request is sent. Whichever response
        // arrives clears the handlers of the other message type, so the callback is called only
        // once.
        Network.getManager().registerEventHandler(
                new IDisposableEventHandler<FreeSpinsBonusCoinsizeErrorResponse>() {
                    @Override
                    public void onEvent(FreeSpinsBonusCoinsizeErrorResponse responseMessage) {
                        Logger.error("[FreeSpinsBonusCoinsizeErrorResponse] " + responseMessage.getData().getCommandCode()
                                + ", message: " + responseMessage.getData().getMessage());
                        Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeResponse.class);
                        callback.onFailure(new Exception(responseMessage.getData().getMessage()));
                    }
                },
                FreeSpinsBonusCoinsizeErrorResponse.class
        );

        Network.getManager().registerEventHandler(
                new IDisposableEventHandler<FreeSpinsBonusCoinsizeResponse>() {
                    @Override
                    public void onEvent(FreeSpinsBonusCoinsizeResponse responseMessage) {
                        Network.getManager().clearMessageHandlers(FreeSpinsBonusCoinsizeErrorResponse.class);

                        // Defaults come from config. Lines are the payline count for payline games
                        // and the selected line count otherwise.
                        long coinSize = config.getCoinSize();
                        int coinPerLine = config.getCoinsPerLine();
                        int lines;
                        if (config.getMathPattern() == SlotGameConfiguration.MathPattern.PAYLINES) {
                            lines = config.getPaylines().size();
                        } else {
                            lines = config.getSelectedLines();
                        }
                        double totalBetMultiplier = config.getTotalBetMultiplier();

                        // A non-empty server list is read as coin size then coins per line, for
                        // example ["10","2"] gives 10 and 2. A non-numeric value, or a list with
                        // one entry failing on get(1), reports failure instead of a bet.
                        if (responseMessage.getData() != null && !responseMessage.getData().getFsbCoinsize().isEmpty()) {
                            try {
                                coinSize = Integer.parseInt(responseMessage.getData().getFsbCoinsize().get(0));
                                coinPerLine = Integer.parseInt(responseMessage.getData().getFsbCoinsize().get(1));
                            } catch (Throwable t) {
                                callback.onFailure(new Exception("Incorrect data received from server"));
                                return;
                            }
                        }
                        callback.onSuccess(new Bet(coinSize, coinPerLine, lines, totalBetMultiplier));
                    }
                },
                FreeSpinsBonusCoinsizeResponse.class
        );

        // Asks the server for the bonus coin size; one of the two handlers above receives the
        // reply.
        baseGameService.freeSpinsBonusCoinsize();
    }

    protected String getReelsSet() {
        // Returns null when free spins or re-spin has no dedicated reel group. updateReelsSet then
        // keeps the current group, for example the general reels stay during free spins if config
        // has no "free_spin" group.
        String s = null;
        if (gameState.isFreeSpins()) {
            if (config.getReels().containsKey("free_spin")) {
                s = "free_spin";
            }
        } else if (gameState.isReSpin()) {
            if (config.getReels().containsKey("re_spin")) {
                s = "re_spin";
            }
        } else {
            s = "general";
        }
        return s;
    }

    protected void updateReelsSet() {
        updateReelsSet(getReelsSet());
    }

    protected void updateReelsSet(String reelsGroup) {
        // A null or unchanged group is ignored. Otherwise both the reels controller and the engine
        // display get the same reels, so they stay in step.
        if (reelsGroup != null && !reelsGroup.equals(currentReelsSet)) {
            currentReelsSet = reelsGroup;
            List<Reel> reels = config.getReels().get(reelsGroup);
            ui.getReelsController().setupReelsSequence(reels);
            slotEngine.getDisplay().setReels(reels);
        }
    }

    protected ReelsRotationConfig getReelsConfig() {
        // Chosen in order: a custom debug config, a global turbo config, a turbo config for the
        // current mode id, then the mode's own config. The last lookup can return null when the id
        // is missing from the map.
        if (debugConfig != null && debugConfig.useCustomReelsConfig()) {
            return debugConfig.getReelsConfig();
        }
        Map<String, ReelsRotationConfig> configs = SlotGame.config().getReelsRotationConfigurations();
        if (SlotGame.settings().isTurbo()) {
            ReelsRotationConfig config = configs.get(ReelsRotationConfig.ReelConfig.TURBO.toString());
            if (config != null) {
                return config;
            }
        }
        String id = getReelsConfigId();
        if (id != null && SlotGame.settings().isTurbo()) {
            ReelsRotationConfig config = configs.get(id + "." + ReelsRotationConfig.ReelConfig.TURBO);
            if (config != null) {
                return config;
            }
        }
        return configs.get(id);
    }

    protected String getReelsConfigId() {
        // Re-spins use the re-spin rotation config; every other state, free spins included, uses
        // the default one.
        return gameState.isReSpin() ? ReelsRotationConfig.ReelConfig.RESPIN.toString() : ReelsRotationConfig.ReelConfig.DEFAULT.toString();
    }

    public void stopAllAnimations() {
        // Clearing the result and the processed flag means defrost cannot replay an old result
        // after animations are stopped.
        spinResult = null;
        ui.setSpinResult(null);
        spinResultProcessed = false;
        winAnimator.stop();
        // The free spins label may be halfway through a count-up, so it is reset to the full
        // feature win.
        if (gameState.isFreeSpins() && gameState.getFreeSpinsMode().getFeatureWin() > 0) {
            updateFreeSpinsCurrentWin();
        }
    }

    protected void updateButtonsOnReelsStop() {
        // Checked in priority order: jackpot hides all buttons, a pending feature shows start,
        // finished autoplay hides all, running autoplay shows its stop button, and otherwise spin
        // is shown.
        if (gameState.isJackpot()) {
            // mask all buttons
            ui.getButtons().toggle(null);
        } else if (gameState.isBeforeFeature()) {
            ui.getButtons().toggle("start");
        } else if (gameState.isAutoplayFinished()) {
            ui.getButtons().toggle(null);
        } else if (gameState.isAutoPlay()) {
            ui.getButtons().toggle("autoplay.stop");
        } else {
            ui.getButtons().toggle("spin");
        }
    }

    protected void updateButtonsOnReelsStart() {
        ui.getButtons().getButton("spin").setVisible(false);
        updateAutoSpinsLeft();
    }

    protected void updateAutoSpinsLeft() {
        if (gameState.isAutoPlay()) {
            int spinsLeft = gameState.getAutoPlayMode().getSpinsLeft();
            // A count of -1 shows a blank counter. A count of 0 hides all round buttons, since
            // autoplay is about to finish.
            view().autoplaySpinsLeft().setText(spinsLeft == -1 ? "" : String.valueOf(spinsLeft));

            if (spinsLeft == 0) {
                ui.getButtons().toggle(null);
            }
        }
    }

    protected void enableUserControls(boolean enabled) {
        // Only one panel is affected: the FSB controls during free-spins bonus, the bet controls
        // otherwise.
        if (gameState.isFSBonus()) {
            ui.getFSBControls().setDisabled(!enabled);
        } else {
            ui.getBetControls().setDisabled(!enabled);
        }
    }

    protected void showUserControls(boolean show) {
        if (gameState.isFSBonus()) {
            ui.getFSBControls().setVisible(show);
        } else {
            ui.getBetControls().setVisible(show);
        }
    }

    @Override
    protected void updateBalance() {
        super.updateBalance();
        // Every balance change is sent to the platform, and the bonus win label is refreshed while
        // an FSB mode exists.
        messenger.sendState(ui);

        if (gameState.getFSBonusMode() != null) {
            updateFSBRoundWin();
        }
    }

    protected void updateFreeSpinsCurrentWin() {
        view().freeSpinsCurrentWin().setText(SlotGame.formatAmount(gameState.getFreeSpinsMode().getFeatureWin()));
    }

    protected void updateFreeSpinsCurrentWin(float progress) {
        FreeSpinsMode mode = gameState.getFreeSpinsMode();
        // Counts from the previous win plus 1 up to previous plus last round win. For example,
        // previous 1000, last round 501 and progress 0.5 give 1000 + 1 + 500 × 0.5 = 1251.
        long win = MathUtils.round((double) (mode.getPreviousWin() + 1 + (mode.getLastRoundWin() - 1) * progress));
        view().freeSpinsCurrentWin().setText(SlotGame.formatAmount(win));
    }

    protected void updateFreeSpinsNumber() {
        int spinsLeft = gameState.getFreeSpinsMode().getSpinsLeft();
        view().freeSpinsLeft().setText(String.valueOf(spinsLeft));
    }

    protected boolean isBetControlsAvailable() {
        // Bet controls are offered only when managed and no free spins, autoplay or free-spins
        // bonus mode is active.
        if (ui.getBetControls().isManaged()) {
            FreeSpinsMode fs = gameState.getFreeSpinsMode();
            return (fs == null || !fs.isActive()) && gameState.getAutoPlayMode() == null &&
                    gameState.getFSBonusMode() == null;
        }
        return false;
    }

    protected void showWinPanelAfterFeature(long winAmount) {
        // FSB controls are always shown in free-spins bonus; bet controls only when
        // isBetControlsAvailable allows.
        showUserControls(isBetControlsAvailable() || gameState.isFSBonus());

        // Nothing at all happens while reels are spinning, not even nextStep.
        if (!ui.getReelsController().isReelsSpinning()) {
            Runnable nextStep = new Runnable() {
                @Override
                public void run() {
                    // After the win is shown, a pending feature animates its symbols. Otherwise a
                    // last wave is cleared, then finished autoplay closes, a running feature spins
                    // on, or the plain game shows the press-spin message.
                    messenger.checkAnimationFinished();

                    if (gameState.isBeforeFeature()) {
                        winAnimator.startFeatureSymbolAnimation();
                    } else {
                        if (gameState.isLastWave()) {
                            // reset re-spin if it was a last wave
                            stopReSpin();
                        }

                        if (gameState.isAutoplayFinished()) {
                            ui.getSceneAnimator().finishAutoplay();
                        } else if (gameState.isAnyFeature()) {
                            spin();
                        } else {
                            ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                        }
                    }
                }
            };

            // Only GTS servers clear busy here, and only once the round is finished; stopJackpot
            // handles CASINO.
            if (GameContext.config().getServerType() == GameConfiguration.ServerType.GTS && gameState.isRoundFinished()) {
                SlotGame.cp().sendGameBusyRequest(false);
            }

            if (winAmount > 0) {
                if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
                    ui.getMessages().toggle(MessagePanel.Message.PRESS_SPIN);
                }

                // The win range is computed from the amount. The win panel gets a result built
                // from the engine with no win lines, so it can show a feature total that no spin
                // produced.
                int winRange = slotEngine.getWinRange(winAmount);
                Sound sound = soundResolver.getWinSound(winRange);
                ui.getWinPanel().setLastSpinResult(new SpinResult(slotEngine, winAmount, Collections.emptyList()));
                ui.getWinPanel().show(sound, nextStep);
            } else {
                nextStep.run();
            }
        }
    }

    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                // Every reels stop goes through max win processing before the round is finished.
                reelsStopped();
            }
        };
    }

    protected Handler<ReelsController.ReelsInteractionEvent> createReelsInteractionHandler() {
        return new Handler<ReelsController.ReelsInteractionEvent>() {
            @Override
            public void handle(ReelsController.ReelsInteractionEvent event) {
                // Taps and swipes are ignored while the interactions panel is disabled.
                if (view().interactionsPanel().isDisabled()) {
                    return;
                }
                if (ui.getReelsController().isReelsSpinning()) {
                    Analytics.log("Stop", "Click", SlotGame.engine().getBet().getTotalBet() / 100f);
                    // A stop is accepted once, when regulations allow. With a result already known
                    // it runs on the next frame; otherwise it is deferred until the result
                    // arrives.
                    if (!regulation.isSpinStopDisabled() && !deferredStop) {
                        ui.getTurboPopup().stopPressed();
                        ui.getSceneAnimator().animateReelsFlash();
                        if (spinResult != null) {
                            Project.runLater(new Runnable() {
                                @Override
                                public void run() {
                                    stop();
                                }
                            });
                        } else {
                            // postpone stop until server responds by setting "stop on arrive" flag
                            deferredStop = true;
                        }
                    }
                } else {
                    // Analytics are skipped before a feature. spin() is always called, and it
                    // ignores the request in states where a spin is not allowed.
                    if (!gameState.isBeforeFeature()) {
                        Analytics.logSwipe("Spin_Start_Drag");
                        if (gameState.isFSBonus()) {
                            Analytics.log("Free spin", "Swipe");
                        } else {
                            Analytics.log("Spin", "Swipe", SlotGame.engine().getBet().getTotalBet() / 100f);
                        }
                    }
                    spin();
                }
            }
        };
    }

    /**
     * Factory hooks: subclasses can supply their own UI helper, win animator data and win
     * animator, all of which init calls.
     */
    protected UI createUIHelper() {
        return new UI();
    }

    protected IJackpotController createJackpotController() {
        // The first jackpot type enabled wins, Marvel before Age of Gods. Both cast the view to
        // IMarvelView, so a view used with jackpots must implement it.
        return config.isMarvelJackpotSupported() ? new MarvelController(this, (IMarvelView) view()) :
                config.isAgeOfGodsJackpotSupported() ? new AgeOfGodsController(this, (IMarvelView) view()) : null;
    }

    protected IWinAnimatorData createWinAnimatorData() {
        return new WinAnimatorData(ui);
    }

    protected AbstractWinAnimator createWinAnimator(IWinAnimatorData winAnimatorData) {
        return new WinAnimator(winAnimatorData);
    }

    @Override
    protected ResourcesHelper createResourcesHelper() {
        return new ResourcesHelper();
    }

    @Override
    public void showPayTable() {
        // The paytable opens either as a scene, with platform controls hidden, or as an HTML frame
        // resolved from the configured URL.
        if (GameContext.config().isShowPaytableAsScene()) {
            messenger.sendSetUiElementsStateRequest(false, false);
            BasePaytableScene<? extends BasePayTableView> paytableScene = Scenes.getInstance(getPaytableSceneClass());
            paytableScene.setMainScene(this);
            ScenesHelper.showWithProgressEvent(paytableScene);
        } else {
            String paytableUrl = Resources.resolve(GameContext.config().getPaytableUrl(), Resources.Dir.HTML, true);
            showFrame(paytableUrl, getPaytableParams(), PlatformMSGValues.SceneNames.Paytable.id());
        }
    }

    protected Class<? extends BasePaytableScene<? extends BasePayTableView>> getPaytableSceneClass() {
        return PaytableScene.class;
    }

    protected String getPaytableParams() {
        // Passes the stage height between semicolons, for example a height of 720 gives ";720;".
        return ";" + Stage.height() + ";";
    }

    protected void playSpinSound() {
        // The spin button sound plays only outside features, and the manual stop sound only
        // outside free spins.
        if (!gameState.isAnyFeature()) {
            SlotSound.SpinButton.play();
        }
    }

    protected void playStartSound() {
        SlotSound.StartButton.play();
    }

    protected void playStopSound() {
        if (!gameState.isFreeSpins()) {
            SlotSound.ManualStop.play();
        }
    }

    protected void playContinueSound() {
        playContinueSound(null);
    }

    protected void playContinueSound(SoundHandler<Sound> handler) {
        SlotSound.ContinueButton.play(handler);
    }

    protected void playIntroSound(SoundHandler<Sound> handler) {
        // Each looping or one-shot feature sound stops any running copies first, so two intros or
        // ambients never overlap.
        SlotSound.Intro.stopPool();
        SlotSound.Intro.play(handler);
    }

    protected void playAmbientSound() {
        SlotSound.Ambient.stopPool();
        // The sfx pool stays muted while ambient music loops, until stopAmbientSound unmutes it.
        Audio.mutePool("sfx", true);
        SlotSound.Ambient.loop();
    }

    protected void stopAmbientSound() {
        SlotSound.Ambient.stop();
        Audio.mutePool("sfx", false);
    }

    protected void playOutroSound() {
        SlotSound.Outro.stopPool();
        SlotSound.Outro.play();
    }

    protected void stopOutroSound() {
        SlotSound.Outro.stop();
    }

    public String serialize() {
        // serialize and restore handle only the activity (autoplay) state.
        return serializer.write();
    }

    public void restore(String serialized) {
        serializer.parse(serialized);
    }

    public void saveActivityState() {
        // Nothing is saved or restored in offline mode, and a missing stored value leaves the
        // current state as it is.
        if (!userContext.isOfflineMode()) {
            saveItem(KEY_MAIN_ACTIVITY, serialize());
        }
    }

    public void restoreActivityState() {
        if (!userContext.isOfflineMode()) {
            String serialized = getItem(KEY_MAIN_ACTIVITY);
            if (serialized != null) {
                restore(serialized);
            }
        }
    }

    public void saveSlotEngineState() {
        // Nothing is written while a free-spins bonus mode exists, so bet changes made for the
        // bonus are not stored.
        if (!userContext.isOfflineMode() && gameState.getFSBonusMode() == null) {
            saveItem(KEY_SLOT_ENGINE, seSerializer.write());
        }
    }

    public void restoreSlotEngineState() {
        if (!userContext.isOfflineMode()) {
            // Called from init before ui exists, so it may only touch the engine.
            String serialized = getItem(KEY_SLOT_ENGINE);
            if (serialized != null) {
                seSerializer.parse(serialized);
            }
        }
    }

    @Override
    public void applyLayout() {
        super.applyLayout();
        // Layout can be applied before init has created ui, so the null check is needed.
        if (ui != null) {
            ui.layout();
        }
    }
}
