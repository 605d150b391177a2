/*
 * Runs the main slot screen: init pulls the shared engine, state, platform messenger and services
 * from SlotGame and Network, restores saved state, builds the UI helper and win animator, and
 * registers handlers for button, platform, bet-limit, jackpot and free-spins-bonus events. A round
 * flows spin → win panel's startDeferredSpin → playDeferredRound → startSpin →
 * roundProcessor.playRound → spinResultCallback → processSpinResult → prepareNextRound, which
 * stops the reels at the result's stops. The reels' stop event then leads to reelsStopped,
 * spinFinished and the win animator, whose finish handler may spin or start again for autoplay and
 * auto-start features. The fields spinResult, spinResultProcessed and deferredStop coordinate the
 * asynchronous result with pauses and early stop clicks. Engine and UI state are stored through
 * saveItem under two keys, except in offline mode.
 */
package com.bralevo.ngm.games.common4.slot.ui.stage;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.client.game.proxy.api.slotgames.ISlotgamesService;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.model.Serializer;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.platform.IPlatformMessenger;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.StartFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common4.core.platform.events.StopFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.platform.events.UpdateFreeSpinsBonusEvent;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.events.BetLimitExceededEvent;
import com.bralevo.ngm.games.common4.slot.events.BetLimitTooLowEvent;
import com.bralevo.ngm.games.common4.slot.events.BetMaxEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBCancelEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FSBInfoEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.FeatureFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinFinished;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.events.ui.StartAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StartEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopAutoplayEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.StopEvent;
import com.bralevo.ngm.games.common4.slot.model.IFSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.SpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.AutoplayMode;
import com.bralevo.ngm.games.common4.slot.model.state.BonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FSBonusMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.model.state.IFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.platform.events.ReelsSpinEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.SlotText;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.games.common4.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.games.common4.slot.ui.IInfoArea;
import com.bralevo.ngm.games.common4.slot.ui.IUserInterface;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.AbstractWinAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.WinAnimatorData;
import com.bralevo.ngm.games.common4.slot.ui.controller.ReelsController;
import com.bralevo.ngm.games.common4.slot.ui.debug.RepeatCheat;
import com.bralevo.ngm.games.common4.slot.ui.view.BasePayTableView;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.utils.ResourcesHelper;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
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
import com.bralevo.ngm.uicore.stage.LoadingScene;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SlotMainScene<T extends IBaseMainView> extends BaseMainScene<T> {

    /**
     * Storage key for the UI serializer's text, written by saveActivityState and parsed again by
     * restoreActivityState.
     */
    private static final String KEY_MAIN_ACTIVITY = "main_activity";
    /**
     * Storage key for the slot engine serializer's text, written on bet changes and after each
     * prepared round, except in offline mode or while a free-spins bonus mode exists.
     */
    private static final String KEY_SLOT_ENGINE = "slot_engine";
    
    protected ISoundResolver soundResolver;
    protected IAnticipation anticipation;
    protected Regulations regulation;
    protected SlotEngine slotEngine;
    protected IRoundProcessor roundProcessor;
    protected IUserInterface ui;
    protected IPlatformMessenger messenger;
    /**
     * Result of the current round; set in processSpinResult and cleared by stopAllAnimations.
     * stop() treats null as "result not here yet" and defers the stop.
     */
    protected ISpinResult spinResult;
    //spinResultCallback to handle spin result
    private Callback<ISpinResult> spinResultCallback;
    /**
     * Set when the player asks to stop before the result arrives; prepareNextRound clears it and
     * calls stopReels right after the reels get their target stops.
     */
    protected boolean deferredStop;
    /**
     * True once prepareNextRound has run for the stored spinResult. It stays false when the result
     * arrived while the project was paused, so defrost can replay it.
     */
    protected boolean spinResultProcessed;
    protected IJackpotController jackpotController;
    protected ResourcesHelper resources;
    /**
     * Handler given to the win panel's startDeferredSpin so the next step of the round runs only
     * once the panel releases it.
     */
    protected Runnable playDefRoundHandler;
    /**
     * Used instead of playDefRoundHandler when a spin click may skip the outro of a finished
     * feature.
     */
    protected Runnable skipOutroHandler;
    protected ISlotgamesService gameService;
    protected IGameService baseGameService;
    protected GameState gameState;
    protected UserContext userContext;
    protected SlotGameConfiguration config;
    protected AbstractWinAnimator winAnimator;
    /**
     * Name of the reel group last pushed to the reels controller and display; starts null so the
     * first updateReelsSet with a non-null group always applies it.
     */
    protected String currentReelsSet;
    protected Serializer seSerializer;
    protected Serializer uiSerializer;
    /**
     * Optional debug scene whose reels rotation config, when present, overrides the normal lookup
     * in getReelsConfig.
     */
    private DebugConfigScene<?> debugConfig;

    @Override
    @SuppressWarnings({"unchecked"})
    public void init() {
        super.init();

        // Narrows the base class's resources to the slot helper; this cast relies on
        // createResourcesHelper returning a ResourcesHelper.
        this.resources = (ResourcesHelper) super.resources;

        // components initialization
        this.userContext = SlotGame.user();
        this.config = SlotGame.config();
        this.regulation = SlotGame.regulations();
        this.messenger = SlotGame.cp();
        this.gameState = SlotGame.state();
        this.soundResolver = SlotGame.soundResolver();
        this.slotEngine = SlotGame.engine();
        this.roundProcessor = SlotGame.roundProcessor();
        this.anticipation = SlotGame.anticipation();
        this.gameService = Network.getServiceImplementation(ISlotgamesService.class);
        this.baseGameService = Network.getServiceImplementation(IGameService.class);

        this.configurePlatform();

        // Prefix is the game code, an underscore and the game mode's enum name; for example, code
        // g1 with mode M gives g1_M.
        Analytics.setGamePrefix(userContext.getGameData().getGameCode() + "_" + userContext.getGameMode().name());

        this.seSerializer = this.createSlotEngineSerializer();
        // A broken game keeps the engine state it came with; the saved local state is skipped, and
        // onShow later calls processBrokenGame.
        if (!userContext.getGameData().isBroken()) {
            this.restoreSlotEngineState();
        }
        // Reports the total bet, whether restored or default, because the bet listener that
        // normally reports changes is not attached yet.
        GameContext.cp().reportBet(this.slotEngine.getBet().getTotalBet());

        this.ui = createUIHelper();
        this.ui.init(this.view());
        // Installs the reel strips for the state's reels set before the stops are placed on the
        // reels controller.
        this.updateReelsSet();
        this.ui.getReelsController().setReelStops(SlotGame.engine().getDisplay().getReelStops());
        // Refreshes the display from its current stops, now that updateReelsSet may have replaced
        // its reel strips.
        SlotGame.engine().getDisplay().update(SlotGame.engine().getDisplay().getReelStops());

        WinAnimatorData winAnimatorData = UIComponentsProvider.createWinAnimatorData();
        // The animator data reads from the UI helper, so it must be initialised before the
        // animator receives it.
        winAnimatorData.init(this.ui);
        this.winAnimator = UIComponentsProvider.createWinAnimator();
        this.winAnimator.init(winAnimatorData);

        this.playDefRoundHandler = new Runnable() {
            @Override
            public void run() {
                playDeferredRound();
            }
        };
        // When the panel releases the spin, the finished mode is stopped via skipOutro only if the
        // feature is still marked finished. Then a second deferred spin continues with the normal
        // round handler.
        this.skipOutroHandler = new Runnable() {
            @Override
            public void run() {
                if (gameState.isFeatureFinished()) {
                    skipOutro((SlotMode) gameState.stopCurrentMode());
                }
                ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
            }
        };
        // A successful round goes through processSpinResult. A failed request is handled by
        // cancelSpin, which returns the reels to the previous display stops.
        this.spinResultCallback = new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult spinResult) {
                processSpinResult(spinResult);
            }

            @Override
            public void onFailure(Throwable cause) {
                cancelSpin();
            }
        };

        // Both configuration steps register handlers that use ui and winAnimator, so they must
        // follow their creation.
        this.configureSlotEngine();
        this.configureView();

        // createJackpotController returns null in this class, so a jackpot controller exists only
        // when a subclass overrides it and the config supports jackpots.
        if (this.config.isJackpotSupported()) {
            this.jackpotController = this.createJackpotController();
        }
        if (this.jackpotController != null) {
            this.jackpotController.init(this);
            this.jackpotController.startJackpotNotifier();
        }

        // Until this assignment uiSerializer is null, so saveActivityState and
        // restoreActivityState do nothing before this point.
        this.uiSerializer = this.ui.getSerializer();
        this.restoreActivityState();

        // Logged on a later frame after init has finished; the per-line bet is divided by 100, so
        // 250 is logged as 2.5.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Analytics.log("Line Bet", "Display", SlotGame.engine().getBet().getBetPerLine()/100.f);
            }
        });
    }

    @Override
    protected void initDebug() {
        super.initDebug();

        // Returns null when no such scene is registered, and in that case no Config button is
        // added.
        debugConfig = (DebugConfigScene) ScenesHelper.getScene("debug-config");

        DebugScene.Debug debug = GameDebug.getInstance().getDebug();
        if (GameContext.config().isPortraitModeSupported()) {
            debug.setSpacing(100);
        }
        if (debugConfig != null) {
            debug.addButton("Config", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    GameDebug.getInstance().getDebug().hidePanel();
                    Stage.addOverlay(debugConfig);
                }
            });
        }

        final Scene<?> debugWinPanelConfig = ScenesHelper.getScene("debug-win-panel");
        if (debugWinPanelConfig != null) {
            debug.addButton("Win panel", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    GameDebug.getInstance().getDebug().hidePanel();
                    Stage.addOverlay(debugWinPanelConfig);
                }
            });
        }

        // Flips the left-hand layout setting on each press.
        GameDebug.getInstance().getDebug().addButton("Left/Right hand", new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                SlotGame.settings().setLeftHand(!SlotGame.settings().isLeftHand());
            }
        });

        // A test trigger for offline mode only; it fires the same event the platform sends, so it
        // goes through the handler from configurePlatform with 5 spins.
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
        // The repeat cheat is registered before the base class adds its own cheats.
        addRepeatCheatButton();
        super.addCheats();
    }

    protected void addRepeatCheatButton() {
        new RepeatCheat().init(cheats);
    }

    @Override
    protected void applyCheats(List<String> cheats, boolean run) {
        super.applyCheats(cheats, run);
        // The cheat list goes to the round processor so it can affect the next round.
        roundProcessor.addCheat(cheats);
        // Spins at once only when asked to and when no feature or autospin is running; spin() also
        // refuses before a feature or while the reels turn.
        if (run && !gameState.isAnyFeature() && !gameState.isAutoSpin()) {
            spin();
        }
    }

    @Override
    protected void resume() {
        super.resume();
        // After resume, defrost finishes a round whose result arrived during the pause.
        defrost();
    }

    @Override
    public void defrost() {
        super.defrost();
        // A result stored while paused was never prepared; it is processed now, with the reels
        // still waiting for their stops.
        if (spinResult != null && !spinResultProcessed) {
            processSpinResult(spinResult);
        }
    }

    protected void configureSlotEngine() {
        super.configureEngine();

        // update game context state when total bet changes
        slotEngine.getBet().addListener(new InvalidationListener<Bet>() {
            @Override
            public void invalidated(Bet bet) {
                GameContext.cp().reportBet(bet.getTotalBet());
                saveSlotEngineState();
            }
        });

        // handlers for basic events
        handlers.add(Events.addHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                // The UI state is saved before stopAllAnimations clears the spin result from the
                // UI helper and this scene.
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

        // handlers for bet limit events
        handlers.add(Events.addHandler(BetLimitExceededEvent.class, new Handler<BetLimitExceededEvent>() {
            @Override
            public void handle(BetLimitExceededEvent event) {
                // Shows the platform info message with the limit formatted as an amount; the title
                // and handler are left null.
                messenger.showInfoMessage(null,
                        SlotText.format("limit_exceeded_msg", SlotGame.formatAmount(event.getMaxLimit())),
                        null);
            }
        }));
        handlers.add(Events.addHandler(BetLimitTooLowEvent.class, new Handler<BetLimitTooLowEvent>() {
            @Override
            public void handle(BetLimitTooLowEvent event) {
                messenger.showInfoMessage(null,
                        SlotText.format("limit_is_too_low_msg", SlotGame.formatAmount(event.getMinLimit())),
                        null);
            }
        }));

        // handlers for jackpot events
        handlers.add(Events.addHandler(JackpotEvent.class, new Handler<JackpotEvent>() {
            @Override
            public void handle(JackpotEvent event) {
                // A repeated jackpot event does not call jackpotWins again while the state already
                // reports a jackpot.
                if (!gameState.isJackpot()) {
                    gameState.jackpotWins();
                }
                // With the reels idle, feature resources are prepared and playDeferredRound
                // continues the flow. While they spin, nothing more is started from here.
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
                stopJackpot(event.getWinAmount());
            }
        }));
    }

    protected void configureView() {
        // Each reels stop event from the controller leads to reelsStopped and so to the
        // end-of-spin flow.
        this.ui.getReelsController().addEventHandler(
                ReelsController.ReelsStopEvent.class, createReelsStopHandler());
        // When the win animation ends, winAnimationFinished decides whether autoplay or an
        // auto-start feature continues.
        this.winAnimator.setFinishHandler(new Runnable() {
            @Override
            public void run() {
                winAnimationFinished();
            }
        });

        // handlers for user button clicks
        handlers.add(Events.addHandler(SpinEvent.class, new Handler<SpinEvent>() {
            @Override
            public void handle(SpinEvent event) {
                // A button spin passes true, which skips the autospin UI step and allows the outro
                // of a finished feature to be skipped.
                spin(true);
            }
        }));
        handlers.add(Events.addHandler(StopEvent.class, new Handler<StopEvent>() {
            @Override
            public void handle(StopEvent event) {
                stop();
            }
        }));
        handlers.add(Events.addHandler(StartEvent.class, new Handler<StartEvent>() {
            @Override
            public void handle(StartEvent event) {
                start(true);
            }
        }));

        // Autoplay handlers are registered only when the config supports autoplay, so these events
        // are otherwise ignored.
        if (SlotGame.config().isAutoplaySupported()) {
            handlers.add(Events.addHandler(StartAutoplayEvent.class, new Handler<StartAutoplayEvent>() {
                @Override
                public void handle(StartAutoplayEvent event) {
                    confirmAutoplay(event.getAutoSpins());
                }
            }));
            handlers.add(Events.addHandler(StopAutoplayEvent.class, new Handler<StopAutoplayEvent>() {
                @Override
                public void handle(StopAutoplayEvent event) {
                    stopAutoPlay(false);
                }
            }));
        }

        if (config.isFreeSpinsBonusSupported()) {
            handlers.add(Events.addHandler(FSBCancelEvent.class, new Handler<FSBCancelEvent>() {
                @Override
                public void handle(FSBCancelEvent event) {
                    // The click is always logged, but the bonus is finished only if the state is
                    // in a free-spins bonus.
                    Analytics.log("Free spin", "Close");
                    if (gameState.isFSBonus()) {
                        finishFreeSpinsBonus();
                    }
                }
            }));
            handlers.add(Events.addHandler(FSBInfoEvent.class, new Handler<FSBInfoEvent>() {
                @Override
                public void handle(FSBInfoEvent event) {
                    Analytics.log("Free spin", "Info");
                    // The platform menu is disabled while the info popup is open and re-enabled
                    // from its close handler.
                    SlotGame.cp().setMenuState(null, false);
                    ((IBaseMainView) view()).fsbInfoPopup().show(new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            SlotGame.cp().setMenuState(null, true);
                        }
                    });
                }
            }));
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        if (config.isFreeSpinsBonusSupported()) {
            handlers.add(Events.addHandler(StartFreeSpinsBonusEvent.class, new Handler<StartFreeSpinsBonusEvent>() {
                @Override
                public void handle(final StartFreeSpinsBonusEvent event) {
                    // The request is only logged and dropped during autospin or any feature, and
                    // the menu state is left as it was.
                    if (gameState.isAutoSpin() || gameState.isAnyFeature()) {
                        Logger.warn("[SlotMainScene] Cannot start FSB, another feature is in progress");
                        return;
                    }
                    // The menu stays disabled while the fsb resources load; startFreeSpinsBonus
                    // re-enables it only on failure.
                    messenger.setMenuState(null, false);
                    resources.load("fsb", new Runnable() {
                        @Override
                        public void run() {
                            startFreeSpinsBonus(event.getFreeSpinsCount());
                        }
                    });
                }
            }));
            handlers.add(Events.addHandler(StopFreeSpinsBonusEvent.class, new Handler<StopFreeSpinsBonusEvent>() {
                @Override
                public void handle(StopFreeSpinsBonusEvent event) {
                    // The platform's stop request is turned into the same cancel event as the UI
                    // button, so analytics logging and the isFSBonus check apply.
                    Events.fire(new FSBCancelEvent());
                }
            }));
            handlers.add(Events.addHandler(UpdateFreeSpinsBonusEvent.class, new Handler<UpdateFreeSpinsBonusEvent>() {
                @Override
                public void handle(UpdateFreeSpinsBonusEvent event) {
                    // Only updates a running bonus. Controls are enabled only when no autospin
                    // runs and the current spin has finished.
                    FSBonusMode fsbMode = gameState.getFSBonusMode();
                    if (fsbMode != null) {
                        fsbMode.setSpinsLeft(event.getFreeSpinsCount());
                        ui.enableUserControls(!gameState.isAutoSpin() && ui.isSpinFinished());
                    }
                }
            }));
        }

        if (SlotGame.config().isAutoplaySupported()) {
            handlers.add(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
                @Override
                public void handle(StopAutoPlayEvent stopAutoPlayEvent) {
                    // Cancels the autoplay mode and sets it to skip restart, then tells the
                    // platform; with no autoplay mode nothing is sent.
                    AutoplayMode mode = (AutoplayMode) gameState.getAutoPlayMode();
                    if (mode != null) {
                        mode.cancel();
                        mode.setSkipRestart(true);
                        messenger.autoPlayStopped();
                    }
                }
            }));
        }

        handlers.add(Events.addHandler(ReelsSpinEvent.class, new Handler<ReelsSpinEvent>() {
            @Override
            public void handle(ReelsSpinEvent event) {
                // Acts only when the requested state differs from the reels. For example, a spin
                // request with idle reels fires one interaction event, and the reels controller
                // reacts to it.
                if (event.isSpin() != ui.getReelsController().isReelsSpinning()) {
                    ui.getReelsController().fireEvent(new ReelsController.ReelsInteractionEvent());
                }
            }
        }));
    }

    @Override
    public void onShow() {
        super.onShow();
        // Checks in priority order: a broken game is restored first, then an unfinished jackpot
        // end, then a finished feature or pending bonus is resumed through playDeferredRound.
        if (userContext.getGameData().isBroken()) {
            processBrokenGame();
        } else if (gameState.isJackpot()) {
            jackpotStopped();
        } else if (gameState.isFeatureFinished() || gameState.isBonus()) {
            // continue playing
            playDeferredRound();
        }
    }

    @Override
    protected void restoreBrokenGame() {
        // Free-spins visuals are restored before any other step, so the screen matches the
        // restored mode.
        restoreFreeSpins();

        ui.enableUserControls(false);

        // If a feature is pending, the reels show the final stops and the feature symbols animate.
        // A bonus shows its scene, and an autospin feature spins again.
        if (gameState.isBeforeFeature()) {
            ui.updateButtonsOnReelsStop();
            ui.getReelsController().setReelStops(slotEngine.getDisplay().getReelStops());
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else if (gameState.getActiveMode() instanceof ReelsSpinFeatureMode &&
                ((ReelsSpinFeatureMode) gameState.getActiveMode()).getFeature().isAutoSpin()) {

            spin();
        }
    }

    protected void restoreFreeSpins() {
        ReelsSpinFeatureMode fsMode = gameState.getFreeSpinsMode();
        // Only an active free-spins mode changes the view; otherwise the regular layout stays.
        if (fsMode != null && fsMode.isActive()) {

            // start background ambient sound
            playAmbientSound();

            // it makes regular game elements invisible
            if (((IBaseMainView) view()).regularGameElements() != null) {
                Widgets.setVisible(false, ((IBaseMainView) view()).regularGameElements());
            }
            // it makes free spins game elements visible
            if (((IBaseMainView) view()).freeSpinsElements() != null) {
                Widgets.setVisible(true, ((IBaseMainView) view()).freeSpinsElements());
            }

            // set current win value
            ((IBaseMainView) view()).freeSpinsCurrentWin().setText(
                    fsMode.getFeatureWin() > 0 ? SlotGame.formatAmount(fsMode.getFeatureWin()) : Resources.getText("empty"));

            // set win multiplier
            if (((IBaseMainView) view()).freeSpinsMultiplier() != null) {
                // Whole multipliers drop the fraction: 2.0 shows as 2, while 1.5 stays 1.5.
                float mlt = fsMode.getWinMultiplier();
                ((IBaseMainView) view()).freeSpinsMultiplier().setText(SlotText.format("multiplier",
                        mlt == (int) mlt ? String.valueOf((int) mlt) : String.valueOf(mlt)));
            }

            updateFreeSpinsNumber();
            updateReelsSet();
        }
    }

    protected void betMax() {
        // Mirrors a spin start: buttons, controls, spin sound and animation reset, then the round
        // is played through the deferred-spin handler.
        ui.updateButtonsOnReelsStart();
        ui.enableUserControls(false);
        ui.getReelsController().playSpinSound();
        Events.fire(new StopAllAnimationsEvent());

        ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
    }

    protected void spin() {
        // Automatic spins are ignored while a feature is pending or the reels are still turning.
        if (!gameState.isBeforeFeature() && !ui.getReelsController().isReelsSpinning()) {
            spin(false);
        }
    }

    protected void spin(boolean buttonClicked) {
        // The StopAllAnimationsEvent clears the previous spinResult, so stop() defers until the
        // new result arrives.
        playSpinSound(buttonClicked);
        Events.fire(new StopAllAnimationsEvent());
        ui.enableUserControls(false);
        ui.updateButtonsOnReelsStart();
        if (!buttonClicked) {
            ui.autoSpin();
        }
        // Skipping needs all three: a player click, a finished feature, and an active mode whose
        // feature allows skipping its outro.
        if (buttonClicked && gameState.isFeatureFinished() &&
                ((SlotMode) gameState.getActiveMode()).getFeature().canSkipOutro()) {

            ui.getWinPanel().startDeferredSpin(skipOutroHandler);
        } else {
            ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
        }
    }

    protected void start() {
        start(false);
    }

    protected void start(boolean buttonClicked) {
        playStartSound();
        Events.fire(new StopAllAnimationsEvent());

        // The server start request is sent when entering a bonus or the first free spins, not for
        // extra free spins, and only if the feature asks for it.
        if (gameState.isBeforeBonus() || (gameState.isBeforeFreeSpins() && !gameState.isBeforeMoreFreeSpins())) {
            SlotMode mode = (SlotMode) gameState.getCurrentMode();
            if (mode.getFeature().hasStartRequest()) {
                gameService.startBonusGame(null);
            }
        }

        // Only automatic starts update the UI through autoStart; clicks already come from the UI.
        if (!buttonClicked) {
            ui.autoStart();
        }

        ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
    }

    protected void stop() {
        // With a result present, the reels are stopped on a later frame. Otherwise the flag makes
        // prepareNextRound stop them as soon as they have their target stops.
        if (spinResult != null) {
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    stopReels();
                }
            });
        } else {
            deferredStop = true;
        }
    }

    protected void stopReels() {
        // Does nothing when the reels are idle or regulations disable stopping. Otherwise the
        // reels are forced straight to the result's stops.
        if (ui.getReelsController().isReelsSpinning() && !regulation.isSpinStopDisabled()) {
            playStopSound();
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().forceStopReels(this.spinResult.getReelStops());
        }
    }

    protected void confirmAutoplay(final int autoSpins) {
        Events.fire(new StopAllAnimationsEvent());

        // The platform decides from the total bet and spin count. A refusal re-enables the menu
        // and resets the autoplay UI.
        final Handler<ActionEvent> confirmHandler = new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                GameContext.cp().startAutoplay(slotEngine.getBet().getTotalBet(), autoSpins, new Handler<Boolean>() {
                    @Override
                    public void handle(Boolean allow) {
                        if (allow) {
                            startAutoPlay(autoSpins);
                        } else {
                            messenger.setMenuState(null, true);
                            ui.cancelAutoplay();
                        }
                    }
                });
            }
        };

        // Regulations decide whether a dialog is shown. Cancelling it has the same effect as a
        // platform refusal.
        if (regulation.isShowConfirmAutoplayDialog()) {
            messenger.setMenuState(null, false);
            ui.getConfirmPopup().show(Resources.getText("autoplay_confirm"), confirmHandler, new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    messenger.setMenuState(null, true);
                    ui.cancelAutoplay();
                }
            });
        } else {
            // Passes a null event; the confirm handler does not read it.
            confirmHandler.handle(null);
        }
    }

    protected void startAutoPlay(int autoSpins) {
        SlotSound.AutoplayStart.play();
        // The autoplay feature from the config is added as a new mode and started right away, with
        // its spin count.
        AutoplayMode mode = new AutoplayMode();
        mode.setFeature(SlotGame.config().getFeatures().get("autoplay"));
        mode.setSpinsLeft(autoSpins);
        gameState.addMode(mode);
        gameState.startCurrentMode();

        // Logs 1 here; autoplayStopped logs 0, so each start is paired with a stop report.
        baseGameService.logUserPreferences(null, 1);

        ui.enableUserControls(false);
        // The first autoplay spin runs only after the UI's autoplay start finishes, and then
        // through the win panel's deferred spin.
        ui.startAutoplay(new Runnable() {
            @Override
            public void run() {
                ui.getWinPanel().startDeferredSpin(playDefRoundHandler);
            }
        });
    }

    protected void finishAutoPlay() {
        // Called from showOutroScreen when the autoplay mode is the finished one. Once the UI is
        // done, state is stopped, the platform is notified and animations are checked.
        ui.finishAutoplay(new Runnable() {
            @Override
            public void run() {
                gameState.stopAutoPlay();
                autoplayStopped(false);
                gameState.checkAnimationFinished();
            }
        });
    }

    protected void stopAutoPlay(final boolean immediately) {
        // State is updated first, so isAutoPlay is already false when the callback runs.
        gameState.stopAutoPlay();

        // An immediate stop, used by cancelSpin and skipOutro, plays no stop sound and skips
        // control re-enabling in autoplayStopped.
        if (!immediately) {
            SlotSound.AutoplayStop.play();
        }
        ui.stopAutoplay(immediately, new Runnable() {
            @Override
            public void run() {
                autoplayStopped(immediately);
            }
        });
    }

    protected void autoplayStopped(boolean immediately) {
        baseGameService.logUserPreferences(null, 0);
        if (!immediately) {
            // Controls come back only when the current spin has finished and no autospin feature
            // remains; otherwise spinFinished or the feature flow handles them.
            if (ui.isSpinFinished()) {
                ui.updateButtonsOnReelsStop();
                if (!gameState.isAutoSpin()) {
                    ui.enableUserControls(true);
                    ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
                }
            }
        }
        messenger.autoPlayStopped();
    }

    protected void prepareSpin() {
        this.anticipation.cancelAnticipation();
    }

    protected boolean startSpin() {
        boolean started = false;

        // When the round processor refuses to play, the spin-start UI is undone. Autoplay is
        // stopped, or controls are re-enabled, and false is returned.
        if (!roundProcessor.isCanPlay()) {
            ui.getReelsController().stopSpinSound();
            ui.getReelsController().resetSpinDirection();
            ui.updateButtonsOnReelsStop();
            if (gameState.isAutoPlay()) {
                stopAutoPlay(false);
                ui.updateMessage();
            } else {
                ui.enableUserControls(true);
            }
        } else {
            prepareSpin();

            // State is updated before the free-spins counter is redrawn, so the displayed count
            // matches the round being played.
            gameState.update();
            if (gameState.isFreeSpins()) {
                updateFreeSpinsNumber();
            }

            // UI is blocked for the configured delay; processSpinResult and cancelSpin release it.
            GameContext.blockUI(config.getAwaitingServerDelay());

            messenger.sendGameBusyRequest(true);
            // Reels start turning before any result exists; prepareNextRound later gives them
            // their stops.
            ui.getReelsController().startReels(getReelsConfig());

            ui.updateMessage();
            ui.spinStarted();

            // Asynchronous: the outcome arrives through spinResultCallback, possibly after the
            // events below have fired.
            roundProcessor.playRound(spinResultCallback);

            Events.fire(new SpinStarted());

            started = true;
        }

        return started;
    }

    protected void reelsStopped() {
        // Tells the platform the reels stopped and whether a feature follows this spin.
        GameContext.cp().reelsStopped(gameState.isBeforeFeature());

        // The handler gets true when the max-win check requires autoplay to stop. spinFinished
        // runs in both cases.
        SlotGame.winProcessor().processMaxWin(new Handler<Boolean>() {
            @Override
            public void handle(Boolean event) {
                if (event && gameState.getAutoPlayMode() != null) {
                    stopAutoPlay(false);
                }
                spinFinished();
            }
        });
    }

    protected void spinFinished() {
        saveActivityState();
        Logger.info("[SlotMainScene] Reel stops: " + spinResult.getReelStops().toString());
        // An endless autoplay is cancelled when the pending feature is a jackpot or a feature
        // marked to stop autoplay.
        if (gameState.isBeforeFeature()) {
            // check whether its time to stop the autoplay
            ReelsSpinMode autoplay = gameState.getAutoPlayMode();
            if (autoplay != null && autoplay.isEndless() &&
                    (gameState.isJackpot() || ((SlotMode) gameState.getCurrentMode()).getFeature().isStopAutoplay())) {
                autoplay.cancel();
            }
        } else if (!gameState.isAutoSpin()) {
            // finish round
            ui.enableUserControls(true);
            // The press-spin prompt appears only for a spin with no win range and outside a
            // free-spins bonus.
            if (spinResult.getWinRange() == 0 && !gameState.isFSBonus()) {
                ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());
            }
        }

        ui.updateButtonsOnReelsStop();

        // The win animation starts only after the UI's spin-finish step and after on-reels feature
        // resources are ready.
        ui.spinFinised(new Runnable() {
            @Override
            public void run() {
                resources.prepareOnReelsFeature(new Runnable() {
                    @Override
                    public void run() {
                        winAnimator.start();
                    }
                });
            }
        });

        Events.fire(new SpinFinished(spinResult));
    }

    protected void cancelSpin() {
        // Acts only while the reels turn; a failure after they stopped changes nothing.
        if (ui.getReelsController().isReelsSpinning()) {
            Audio.stopPool("sfx");
            GameContext.releaseUI();
            messenger.sendGameBusyRequest(false);
            messenger.animationFinished();
            ui.spinCanceled();
            ui.getReelsController().stopSpinSound();
            // Reels go back to the display's current stops, which still hold the previous round.
            ui.getReelsController().cancelReels(slotEngine.getDisplay().getReelStops());
            if (gameState.isAutoPlay()) {
                stopAutoPlay(true);
            }
            if (!gameState.isAutoSpin()) {
                ui.enableUserControls(true);
            }
            ui.updateButtonsOnReelsStop();
            ui.getMessages().setMessage(IInfoArea.Message.PRESS_SPIN.key());

            // The failed spin is given back before ending the bonus. For example, 3 left becomes
            // 4, so the count reported in finishFreeSpinsBonus includes it.
            if (gameState.isFSBonus()) {
                gameState.getFSBonusMode().setSpinsLeft(gameState.getFSBonusMode().getSpinsLeft() + 1);
                finishFreeSpinsBonus();
            }
        }
    }

    protected void winAnimationFinished() {
        // After a win animation, a pending feature starts only if it auto-starts; otherwise an
        // autospin mode triggers the next spin.
        if (gameState.isBeforeFeature()) {
            if (gameState.isAutoStart()) {
                start();
            }
        } else if (gameState.isAutoSpin()) {
            spin();
        }
    }

    protected void processSpinResult(ISpinResult spinResult) {
        // The result is always stored so stop() and defrost can use it, even when preparation
        // waits.
        this.spinResult = spinResult;

        GameContext.releaseUI();

        // While paused, spinResultProcessed stays false and defrost later calls this again with
        // the stored result.
        if (!Project.isPaused()) {
            spinResultProcessed = true;
            prepareNextRound();
        }
    }

    protected void prepareNextRound() {
        // Anticipation and reel stop sounds are computed before the reels receive their stops.
        // Then the engine state is saved, and a deferred stop is applied last.
        prepareWinAnimation();

        updateWinValue(spinResult.getTotalWin());

        ui.setSpinResult(spinResult);
        ui.getWinPanel().setLastSpinResult(spinResult);
        ui.getReelsController().stopReels(spinResult.getReelStops());

        // save slot engine state
        this.saveSlotEngineState();

        if (deferredStop) {
            deferredStop = false;
            stopReels();
        }
    }

    protected void updateWinValue(long totalWin) {
        gameState.processWin(totalWin);
    }

    protected void prepareWinAnimation() {
        // Anticipation uses the controller's stop order and locked reels. The sound resolver then
        // picks reel stop sounds from that anticipation.
        anticipation.setReelsStopOrder(ui.getReelsController().getReelsStopOrder());
        anticipation.setLockedReels(ui.getReelsController().getLockedReels());
        anticipation.calculate(slotEngine.getDisplay(), slotEngine.getBet());
        soundResolver.calcReelStopSounds(slotEngine.getDisplay(), anticipation);
        ui.getSymbolsTransformation().prepareNextRound();
        winAnimator.prepare(spinResult);
    }

    protected void playDeferredRound() {
        // Priority: a pending feature (jackpot or intro after resources load), then a finished
        // feature's outro, then a bonus scene, otherwise a normal spin.
        if (gameState.isBeforeFeature()) {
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
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else {
            startSpin();
        }
    }

    protected void startJackpot() {
        // abort ongoing endless autoplay
        ReelsSpinMode autoplay = gameState.getAutoPlayMode();
        // An endless autoplay is cancelled before the jackpot round; a counted autoplay is left
        // running.
        if (autoplay != null && autoplay.isEndless()) {
            autoplay.cancel();
        }

        // Without a controller, nothing more is shown, and the menu and busy state stay unchanged.
        if (jackpotController != null) {
            messenger.setMenuState(false, null);
            messenger.sendGameBusyRequest(true);
            jackpotController.showJackpotBonusRound();
        }
    }

    protected void stopJackpot(long totalWin) {
        // The platform is notified and the won amount is added to the local balance.
        messenger.jackpotWon(totalWin);
        userContext.getBalance().add(totalWin);

        // When another scene is showing, onShow runs jackpotStopped later because the state still
        // reports a jackpot.
        if (Stage.getCurrentScene() == this) {
            jackpotStopped();
        }

        if (jackpotController != null) {
            jackpotController.hideJackpotBonusRound();
        }

        updateWinValue(totalWin);

        // The jackpot is added to the last result's total, e.g. 500 plus 10000 gives 10500. With
        // no result, the win panel is shown after the feature instead.
        if (spinResult != null) {
            ((SpinResult) spinResult).setTotalWin(spinResult.getTotalWin() + totalWin);
            ui.getWinPanel().setLastSpinResult(spinResult);
        } else {
            showWinPanelAfterFeature(totalWin);
        }
    }

    protected void jackpotStopped() {
        gameState.stopJackpot();
        messenger.setMenuState(true, null);

        if (ui.isSpinFinished()) {
            // Busy is cleared here only when balance is not updated after the tickup, and the
            // server is not GTS or the round has finished.
            if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup() &&
                    (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || gameState.isRoundFinished())) {
                messenger.sendGameBusyRequest(false);
            }
            ui.enableUserControls(!gameState.isAutoSpin());
            ui.updateButtonsOnReelsStop();
            Events.fire(new FeatureFinished());
        }
    }

    protected void showIntroScreen() {
        // The mode is captured now so the callback starts the same mode even if state changes
        // during the intro.
        final SlotMode mode = (SlotMode) gameState.getCurrentMode();

        // setup callback to start feature
        Runnable callback = new Runnable() {
            @Override
            public void run() {
                startFeature(mode);
                featureStarted(mode);
            }
        };

        // show introduction for feature
        if (gameState.isBeforeMoreFreeSpins()) {
            showMoreSpinsIntro(callback);
        } else if (gameState.isBeforeFreeSpins()) {
            showFreeSpinsIntro(callback);
        } else {
            showCustomIntro(mode, callback);
        }
    }

    /**
     * Hook for other features; this version starts the feature without any intro.
     */
    protected void showCustomIntro(SlotMode mode, Runnable callback) {
        // start feature as soon as all resources are loaded
        callback.run();
    }

    protected void startFeature(final SlotMode mode) {
        // For reel-spin features, the feature's reels set is installed before buttons switch to
        // the spinning layout.
        gameState.startCurrentMode();
        if (mode instanceof ReelsSpinMode) {
            updateReelsSet();
            ui.updateButtonsOnReelsStart();
        }
    }

    protected void featureStarted(SlotMode mode) {
        if (mode instanceof ReelsSpinMode) {
            // Autospin features play their first round at once; others hand control to the player.
            if (((ReelsSpinMode) mode).getFeature().isAutoSpin()) {
                // start spin automatically
                playDeferredRound();
            } else {
                ui.enableUserControls(true);
                ui.updateButtonsOnReelsStop();
            }
        } else if (mode instanceof BonusMode) {
            showFeatureScene(mode);
        }
    }

    protected void showFeatureScene(final SlotMode mode) {
        // scene id may be null
        if (mode.getFeature().getSceneId() != null) {
            Scene<?> scene = ScenesHelper.getScene(mode.getFeature().getSceneId());
            if (scene != null) {
                // Overlays are added over the main scene. Full scenes go through their loading
                // scene if one is configured, otherwise they are shown directly.
                if (mode.getFeature().isAsOverlay()) {
                    ScenesHelper.addOverlay(scene);
                } else {
                    LoadingScene<?> loadingScene = (LoadingScene) ScenesHelper.getScene(mode.getFeature().getLoadingSceneId());
                    if (loadingScene != null) {
                        loadingScene.show(scene);
                    } else {
                        ScenesHelper.show(scene);
                    }
                }
            }
        }
    }

    protected void showOutroScreen() {
        // The last round of a free-spins bonus ends the bonus instead of showing an outro.
        if (gameState.isLastFSBonus()) {
            finishFreeSpinsBonus();
        } else {
            final SlotMode mode = (SlotMode) gameState.getActiveMode();

            // setup callback to stop feature
            Runnable callback = new Runnable() {
                @Override
                public void run() {
                    stopFeature(mode);
                    featureFinished(mode);
                }
            };

            // show outro for feature
            if (mode.getName().equals("free-spins")) {
                showFreeSpinsOutro(mode, callback);
            } else if (mode.getName().equals("autoplay")) {
                finishAutoPlay();
            } else {
                showCustomOutro(mode, callback);
            }
        }
    }

    /**
     * Hook for other features; this version stops the feature immediately with no outro.
     */
    protected void showCustomOutro(SlotMode mode, Runnable callback) {
        // stops feature immediately
        callback.run();
    }

    protected void stopFeature(final SlotMode mode) {
        // Stops the mode by name, then restores the reel strips and, where configured, the trigger
        // reels.
        gameState.stopMode(mode.getName());
        restoreReels(mode);

        if (mode instanceof BonusMode) {
            // Only bonus modes add their feature win here; reel-spin wins are added per spin in
            // prepareNextRound.
            updateWinValue(((IFeatureMode) mode).getFeatureWin());
        }

        ui.updateButtonsOnReelsStop();

        if (!gameState.isAutoSpin()) {
            ui.enableUserControls(true);
        }

        // restore bet
        if (!gameState.isBeforeFeature() && !gameState.isAnyFeature()) {
            slotEngine.restoreBet();
        }
    }

    protected void featureFinished(SlotMode mode) {
        if (mode instanceof IFeatureMode) {
            long win = 0;
            IFeatureMode featureMode = (IFeatureMode) mode;
            // The panel amount is the feature win plus, if configured, the game win: 300 and 50
            // give 350. With showTotalWin off it is 0, and the callback runs without a panel.
            if (mode.getFeature().isShowTotalWin()) {
                win = featureMode.getFeatureWin();
                if (mode.getFeature().isIncludeGameWin()) {
                    win += featureMode.getGameWin();
                }
            }
            showWinPanelAfterFeature(win);
        } else {
            continuePlaying();
        }
    }

    protected void continuePlaying() {
        // After the feature, state is checked again: a pending feature animates its symbols, a
        // bonus shows its scene, and an autospin mode spins.
        gameState.checkAnimationFinished();

        // if there is still bonus waiting to start, switch to the bonus screen
        // or play next round if autospin mode is activated
        if (gameState.isBeforeFeature()) {
            winAnimator.startFeatureSymbolAnimation();
        } else if (gameState.isBonus()) {
            showFeatureScene(gameState.getBonusMode());
        } else if (gameState.isAutoSpin()) {
            spin();
        }
    }

    protected void showWinPanelAfterFeature(long winAmount) {
        showWinPanelAfterFeature(winAmount, new Runnable() {
            @Override
            public void run() {
                continuePlaying();
            }
        });
    }

    protected void showWinPanelAfterFeature(long winAmount, Runnable callback) {
        ui.featureFinished(winAmount);
        Events.fire(new FeatureFinished());

        // While the reels turn, no panel is shown and the callback does not run.
        if (!ui.getReelsController().isReelsSpinning()) {
            // With balance updated after the tickup, busy clears here only for a zero win, since
            // no tickup will run. Otherwise it clears for a GTS server with a finished round.
            if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup() ?
                    winAmount == 0 :
                    GameContext.config().getServerType() == GameConfiguration.ServerType.GTS && gameState.isRoundFinished()) {
                SlotGame.cp().sendGameBusyRequest(false);
            }

            if (winAmount > 0) {
                // A synthetic result with no line wins lets the win panel compute its range and
                // pick the matching win sound.
                ui.getWinPanel().setLastSpinResult(new SpinResult(slotEngine, winAmount, Collections.emptyList()));
                int winRange = ui.getWinPanel().getWinRange();
                Sound sound = soundResolver.getWinSound(winRange);
                ui.getWinPanel().show(sound, callback);

                // Busy is cleared when the tickup ends, unless on a GTS server the round is still
                // open.
                if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup() &&
                        (GameContext.config().getServerType() != GameConfiguration.ServerType.GTS || gameState.isRoundFinished())) {
                    ui.getWinPanel().addTickupHandler(new AnimationHandler() {
                        @Override
                        public void onEnd() {
                            SlotGame.cp().sendGameBusyRequest(false);
                        }
                    });
                }
            } else {
                callback.run();
            }
        }
    }

    protected void restoreReels(SlotMode mode) {
        updateReelsSet();
        ui.getReelsController().resetSpinDirection();
        if (mode instanceof ReelsSpinFeatureMode) {
            ReelsSpinFeatureMode featureMode = (ReelsSpinFeatureMode) mode;
            // Trigger reels are put back when the feature asks for it or another feature is
            // pending, so the display shows the symbols that triggered it.
            if (featureMode.getTriggerReels() != null &&
                    (featureMode.getFeature().isRestoreReels() || gameState.isBeforeFeature())) {
                ui.getReelsController().applyReelsSequence();
                ui.getReelsController().setReelStops(featureMode.getTriggerReels());
                slotEngine.getDisplay().update(featureMode.getTriggerReels());
            }
        }
    }

    protected void showFreeSpinsIntro(final Runnable callback) {
        // Ambient music starts only when the intro sound completes.
        playIntroSound(new SoundHandler<Sound>() {
            @Override
            public void onComplete(Sound caller) {
                playAmbientSound();
            }
        });

        if (((IBaseMainView) view()).regularGameElements() != null) {
            Widgets.setVisible(false, ((IBaseMainView) view()).regularGameElements());
        }
        ((IBaseMainView) view()).freeSpinsIntro().show(new Runnable() {
            @Override
            public void run() {
                playContinueSound();
                Widgets.setVisible(true, ((IBaseMainView) view()).freeSpinsElements());
                callback.run();
            }
        });

        ((IBaseMainView) view()).freeSpinsCurrentWin().setText(Resources.getText("empty"));
        if (((IBaseMainView) view()).freeSpinsMultiplier() != null) {
            ((IBaseMainView) view()).freeSpinsMultiplier().setText(
                    SlotText.formatMultiplier(gameState.getFreeSpinsMode().getWinMultiplier()));
        }

        updateFreeSpinsNumber();
    }

    protected void showMoreSpinsIntro(final Runnable callback) {
        playAmbientSound();
        ((IBaseMainView) view()).moreFreeSpinsIntro().show(callback);
        updateFreeSpinsNumber();
    }

    protected void showFreeSpinsOutro(SlotMode mode, final Runnable callback) {
        // A free-spins mode name must map to a FreeSpinsMode or this cast fails.
        ReelsSpinFeatureMode fsMode = (FreeSpinsMode) mode;
        stopAmbientSound();
        playOutroSound();
        if (((IBaseMainView) view()).freeSpinsElements() != null) {
            Widgets.setVisible(false, ((IBaseMainView) view()).freeSpinsElements());
        }
        ((IBaseMainView) view()).freeSpinsOutro().show(
                fsMode.getFeature().isIncludeGameWin() ? fsMode.getGameWin() : 0,
                fsMode.getFeatureWin(),
                new Runnable() {
                    @Override
                    public void run() {
                        stopOutroSound();
                        playContinueSound();
                        if (((IBaseMainView) view()).regularGameElements() != null) {
                            Widgets.setVisible(true, ((IBaseMainView) view()).regularGameElements());
                        }
                        callback.run();
                    }
                });
    }

    protected void skipOutro(SlotMode mode) {
        // Only an autoplay mode needs extra work; it stops immediately without sound.
        if (mode.getName().equals("autoplay")) {
            stopAutoPlay(true);
        }
    }

    protected void startFreeSpinsBonus(final int freeSpinsCount) {
        // Interactions stay disabled until the bonus UI has started or the bet request fails.
        Events.setInteractionsDisabled(true);

        // apply FSB bet
        applyFreeSpinsBet(new Callback<Bet>() {
            @Override
            public void onSuccess(final Bet freeSpinsBet) {
                // The mode is added and started before the UI animation. The player's bet is saved
                // before the bonus bet is applied, so restoreBet can return to it later.
                final ReelsSpinMode mode = new FSBonusMode();
                mode.setFeature(config.getFeatures().get("fsb"));
                mode.setSpinsLeft(freeSpinsCount);
                gameState.addMode(mode);
                gameState.startCurrentMode();

                ui.startFreeSpinBonus(new Runnable() {
                    @Override
                    public void run() {
                        slotEngine.saveBet();
                        slotEngine.setBet(freeSpinsBet);
                        Events.setInteractionsDisabled(false);
                        messenger.sendStartFSBRequest(true);
                        ui.enableUserControls(true);
                    }
                });
            }

            @Override
            public void onFailure(Throwable cause) {
                // On failure, interactions and the menu are re-enabled and the platform is told
                // the bonus did not start.
                Logger.error("[SlotMainScene] Cannot apply FSB bet: " + cause.getMessage());
                Events.setInteractionsDisabled(false);
                messenger.sendStartFSBRequest(false);
                messenger.setMenuState(null, true);
            }
        });
    }

    protected void finishFreeSpinsBonus() {
        // The spins left are read before stopFSBonus, and reported to the platform after the UI
        // finishes.
        final int remainingRoundCount = gameState.getFSBonusMode().getSpinsLeft();
        gameState.stopFSBonus();
        // Reels stay disabled until the bonus exit animation ends; the bet is restored first.
        ui.getReelsController().setDisabled(true);
        slotEngine.restoreBet();
        Events.fire(new StopAllAnimationsEvent());
        messenger.setMenuState(null, false);
        ui.stopFreeSpinBonus(new Runnable() {
            @Override
            public void run() {
                messenger.sendStopFSBRequest(remainingRoundCount);
                ui.enableUserControls(true);
                ui.updateButtonsOnReelsStop();
                ui.getReelsController().setDisabled(false);
            }
        });
    }

    protected void applyFreeSpinsBet(Callback<Bet> callback) {
        // Only round processors that implement IFSBRoundProcessor can supply a bonus bet; others
        // fail the callback at once.
        if (roundProcessor instanceof IFSBRoundProcessor) {
            ((IFSBRoundProcessor) roundProcessor).getFsbBet(callback);
        } else {
            callback.onFailure(new Exception("FSB is not supported by round processor"));
        }
    }

    protected void updateReelsSet() {
        updateReelsSet(gameState.getReelsSet());
    }

    protected void updateReelsSet(String reelsGroup) {
        // A null group or the current group changes nothing. For group base, fake strips are read
        // from base:fake.
        if (reelsGroup != null && !reelsGroup.equals(currentReelsSet)) {
            currentReelsSet = reelsGroup;

            List<Reel> reels = config.getReels().get(reelsGroup);
            ui.getReelsController().setupReelsSequence(reels);
            ui.getReelsController().setupFakeReelsSequence(
                    config.getReels().get(reelsGroup.concat(":fake")));
            slotEngine.getDisplay().setReels(reels);
        }
    }

    protected ReelsRotationConfig getReelsConfig() {
        // Precedence: debug config, then the global TURBO config in turbo mode, then the state's
        // id followed by a dot and TURBO, then the state's id.
        ReelsRotationConfig debugReelsConfig = debugConfig != null ? debugConfig.getReelsConfig() : null;
        if (debugReelsConfig == null) {
            Map<String, ReelsRotationConfig> configs = SlotGame.config().getReelsRotationConfigurations();

            // try to get "turbo" config
            if (SlotGame.settings().isTurbo()) {
                debugReelsConfig = configs.get(ReelsRotationConfig.ReelConfig.TURBO.toString());
                if (debugReelsConfig != null) {
                    return debugReelsConfig;
                }
            }

            String id = gameState.getReelsConfig();

            // try to get custom "turbo" config
            if (id != null && SlotGame.settings().isTurbo()) {
                debugReelsConfig = configs.get(id + "." + ReelsRotationConfig.ReelConfig.TURBO);
                if (debugReelsConfig != null) {
                    return debugReelsConfig;
                }
            }

            debugReelsConfig = configs.get(id);
        }
        return debugReelsConfig;
    }

    public void stopAllAnimations() {
        // Resets the round so the next spin starts clean; the free-spins win label is redrawn only
        // when it shows a positive amount.
        spinResult = null;
        ui.setSpinResult(null);
        spinResultProcessed = false;
        winAnimator.stop();
        if (gameState.isFreeSpins() && gameState.getFreeSpinsMode().getFeatureWin() > 0) {
            updateFreeSpinsCurrentWin();
        }
    }

    protected void updateFreeSpinsCurrentWin() {
        ((IBaseMainView) view()).freeSpinsCurrentWin().setText(
                SlotGame.formatAmount(gameState.getFreeSpinsMode().getFeatureWin()));
    }

    /**
     * Assumes a free-spins mode exists; callers invoke it only during free-spins flows.
     */
    protected void updateFreeSpinsNumber() {
        ((IBaseMainView) view()).freeSpinsLeft().setText(
                String.valueOf(gameState.getFreeSpinsMode().getSpinsLeft()));
    }

    protected Handler<ReelsController.ReelsStopEvent> createReelsStopHandler() {
        return new Handler<ReelsController.ReelsStopEvent>() {
            @Override
            public void handle(ReelsController.ReelsStopEvent event) {
                reelsStopped();
            }
        };
    }

    protected IUserInterface createUIHelper() {
        return UIComponentsProvider.createUIHelper();
    }

    /**
     * Subclass hook; returning null leaves the game without jackpot handling.
     */
    protected IJackpotController createJackpotController() {
        return null;
    }

    @Override
    protected ResourcesHelper createResourcesHelper() {
        return new ResourcesHelper();
    }

    @Override
    public void showPayTable() {
        // Shows the pay table either as a scene, with the menu disabled, or as an HTML frame with
        // the resolved URL and parameters.
        if (GameContext.config().isShowPaytableAsScene()) {
            messenger.setMenuState(false, false);
            AbstractPaytableScene<?> paytableScene;
            Scene<?> scene = ScenesHelper.getScene("paytable-scene");
            // A registered paytable-scene of the right type wins; otherwise an instance of
            // getPaytableSceneClass is used.
            if (scene != null && scene instanceof AbstractPaytableScene) {
                paytableScene = (AbstractPaytableScene) scene;
            } else {
                paytableScene = Scenes.getInstance(getPaytableSceneClass());
            }
            paytableScene.setMainScene(this);
            ScenesHelper.showWithProgressEvent(paytableScene);
        } else {
            String paytableUrl = Resources.resolve(GameContext.config().getPaytableUrl(), Resources.Dir.HTML, true);
            showFrame(paytableUrl, getPaytableParams(), PlatformMSGValues.SceneNames.Paytable.id());
        }
    }

    protected Class<? extends AbstractPaytableScene<? extends BasePayTableView>> getPaytableSceneClass() {
        return PaytableScene.class;
    }

    protected String getPaytableParams() {
        // Passes the stage height between semicolons, e.g. 720 gives ;720;.
        return ";" + Stage.height() + ";";
    }

    protected void playSpinSound(boolean buttonClicked) {
        // The sound methods below delegate to the UI helper's sound helper, so subclasses can
        // override single sounds.
        this.ui.getSoundHelper().playSpinSound(buttonClicked);
    }

    protected void playSpinSound() {
        this.ui.getSoundHelper().playSpinSound();
    }

    protected void playStartSound() {
        this.ui.getSoundHelper().playStartSound();
    }

    protected void playStopSound() {
        this.ui.getSoundHelper().playStopSound();
    }

    protected void playContinueSound() {
        this.ui.getSoundHelper().playContinueSound();
    }

    protected void playContinueSound(SoundHandler<Sound> handler) {
        this.ui.getSoundHelper().playContinueSound(handler);
    }

    protected void playIntroSound(SoundHandler<Sound> handler) {
        this.ui.getSoundHelper().playIntroSound(handler);
    }

    protected void playAmbientSound() {
        this.ui.getSoundHelper().playAmbientSound();
    }

    protected void stopAmbientSound() {
        this.ui.getSoundHelper().stopAmbientSound();
    }

    protected void playOutroSound() {
        this.ui.getSoundHelper().playOutroSound();
    }

    protected void stopOutroSound() {
        this.ui.getSoundHelper().stopOutroSound();
    }

    protected Serializer createSlotEngineSerializer() {
        return new SlotEngineSerializer(this.slotEngine);
    }

    public void saveActivityState() {
        // Skipped in offline mode and before init has taken the serializer from the UI helper.
        if (this.uiSerializer != null && !this.userContext.isOfflineMode()) {
            this.saveItem(KEY_MAIN_ACTIVITY, this.uiSerializer.write());
        }
    }

    public void restoreActivityState() {
        if (this.uiSerializer != null && !this.userContext.isOfflineMode()) {
            String serialized = this.getItem(KEY_MAIN_ACTIVITY);
            if (serialized != null) {
                this.uiSerializer.parse(serialized);
            }
        }
    }

    public void saveSlotEngineState() {
        // Skipped during a free-spins bonus, so the temporary bonus bet is never stored as the
        // player's bet.
        if (!this.userContext.isOfflineMode() && this.gameState.getFSBonusMode() == null) {
            this.saveItem(KEY_SLOT_ENGINE, this.seSerializer.write());
        }
    }

    public void restoreSlotEngineState() {
        // Missing saved text leaves the engine's current state unchanged.
        if (!this.userContext.isOfflineMode()) {
            String serialized = this.getItem(KEY_SLOT_ENGINE);
            if (serialized != null) {
                this.seSerializer.parse(serialized);
            }
        }
    }

    @Override
    public void applyLayout() {
        super.applyLayout();
        // Layout can be applied before init creates the UI helper, hence the null check.
        if (this.ui != null) {
            this.ui.layout();
        }
    }
}
