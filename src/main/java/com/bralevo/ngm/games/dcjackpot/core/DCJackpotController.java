/*
 * Keeps the four jackpot amounts, keyed by DCJackpotType, and writes them into the view's labels.
 * init picks one of three modes. Online with tickers allowed, server notifications set the amounts
 * and bring jackpot wins. Offline without the demo flag, amounts come from config and grow by a
 * per-type delta on a timer. In every other case all labels show a demo message.
 * showJackpotBonusRound pushes a pending win onto the mode stack and opens the jackpot scene, and
 * hideJackpotBonusRound pops it and returns to the main scene.
 */
package com.bralevo.ngm.games.dcjackpot.core;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.model.state.IGameMode;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.model.state.ModeStack;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.dcjackpot.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.DCJackpotScene;
import com.bralevo.ngm.games.dcjackpot.core.stage.view.DCJackpotAmountsView;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DCJackpotController implements IJackpotController {

    /**
     * Ordered mini, minor, major, grand; update indexes this list by DCJackpotType ordinal, so the
     * enum must keep the same order.
     */
    protected List<Label> jpAmountLabels;
    protected List<HandlerRegistration> handlers;
    protected Map<DCJackpotType, Long> jackpots;
    /**
     * Win data from the latest game notification, waiting to be pushed onto the mode stack; it is
     * set to null once pushed.
     */
    protected DCJackpotData jackpotData;
    protected Timer.Handle jackpotUpdateHandle;
    /**
     * Per-type amount added on each timer tick; it is filled only in offline mode.
     */
    private Map<DCJackpotType, Integer> delta;
    private Scene<?> mainScene;
    private IGameService gameService;
    /**
     * Starts false, so the first empty update list switches to the demo message.
     */
    private boolean disabled;
    private boolean showDemoMessage;
    private int updateInterval;

    @SuppressWarnings("unchecked")
    public DCJackpotController(Scene<?> mainScene, DCJackpotAmountsView jpView) {
        this.mainScene = mainScene;

        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        handlers = new ArrayList<>();
        jpAmountLabels = new ArrayList<>();
        jpAmountLabels.add(jpView.miniAmount());
        jpAmountLabels.add(jpView.minorAmount());
        jpAmountLabels.add(jpView.majorAmount());
        jpAmountLabels.add(jpView.grandAmount());
        jackpots = new HashMap<>();
        delta = new HashMap<>();
        init();
        registerHandlers();
    }

    private void init() {
        JMObject<JMNode> cfg = DCJackpot.config();

        showDemoMessage = cfg.getBoolean(Key.SHOW_DEMO_MSG, false);

        // Online, each type starts at 0 until the first update notification arrives.
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            for (DCJackpotType jpType : DCJackpotType.values()) {
                jackpots.put(jpType, 0L);
            }
        } else if (GameContext.user().isOfflineMode() && !showDemoMessage) {
            updateInterval = cfg.getInt(Key.UPDATE_INTERVAL);
            for (DCJackpotType jpType : DCJackpotType.values()) {
                // Config keys are the type's key followed by "_jackpot" or "_delta".
                jackpots.put(jpType, cfg.getLong(jpType.getKey().concat(Key.JACKPOT_SUFFIX)));
                delta.put(jpType, cfg.getInt(jpType.getKey().concat(Key.DELTA_SUFFIX)));
            }
        } else {
            showDemoMessage();
        }
    }

    protected void showDemoMessage() {
        JMObject<JMNode> cfg = DCJackpot.config();
        String demoMessage = cfg.getString(Key.DEMO_MSG);

        for (Label amountLabel : jpAmountLabels) {
            amountLabel.setText(demoMessage);
        }
    }

    @SuppressWarnings("unchecked")
    protected void registerHandlers() {
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
                @Override
                public void onEvent(MarvelJackpotGameNotification response) {
                    // setWin records the won amount under its level before the snapshot below, so
                    // the data carries the winning value.
                    MarvelJackpotGameInfo gameInfo = response.getData();
                    setWin(gameInfo.getWinningLevel(), gameInfo.getTotalWin());
                    jackpotData = new DCJackpotData();
                    jackpotData.setWinAmount(gameInfo.getTotalWin());
                    jackpotData.setWinLevel(gameInfo.getWinningLevel());
                    jackpotData.setJackpotScenario(gameInfo.getReelInfo());
                    // A missing start time becomes 0.
                    jackpotData.setStartTime(gameInfo.getStartTime() != null ? gameInfo.getStartTime().intValue() : 0);
                    // A copy is stored, so later ticker updates don't change the amounts kept with
                    // this win.
                    jackpotData.setJackpots(new HashMap<>(jackpots));

                    update();
                    Events.fire(new JackpotEvent(true));
                }
            }, MarvelJackpotGameNotification.class);

            Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
                @Override
                public void onEvent(JackpotUpdatesNotification responseMessage) {
                    JackpotUpdateInfo jackpotInfo = responseMessage.getData();
                    // Only updates under the "dcjp" key count: a null list is ignored, an empty
                    // one turns on the demo message, and a non-empty one re-enables the labels and
                    // sets each amount by coin size.
                    List<JackpotUpdates> list = (List) jackpotInfo.getJackpotUpdates().get(Key.JACKPOT_KEY);

                    if (list != null) {
                        if (!list.isEmpty()) {
                            setDisabled(false);
                            for (JackpotUpdates item : list) {
                                jackpots.put(DCJackpotType.getByCoinSize(item.getCoinSize().intValue()), item.getJackpot());
                                IGameMode mode = ((IModeGameState) GameContext.state()).getModeStack().peek();
                                // A restored jackpot mode on top of the stack gets the live map
                                // rather than a copy, so it sees every later update.
                                if (mode != null && mode.isRestored() && mode instanceof DCJackpotData) {
                                    ((DCJackpotData) mode).setJackpots(jackpots);
                                }
                            }
                            update();
                        } else {
                            setDisabled(true);
                        }
                    }
                }
            }, JackpotUpdatesNotification.class);
        }

        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Acts only when the state changes; re-enabling doesn't clear the demo text by itself, which
     * is why the caller runs update() after it.
     */
    protected void setDisabled(boolean disabled) {
        if (this.disabled != disabled) {
            this.disabled = disabled;
            if (disabled) {
                showDemoMessage();
            }
        }
    }

    @Override
    public void startJackpotNotifier() {
        // Any earlier timer is cancelled first, so repeated starts never run two timers at once.
        stopJackpotNotifier();
        if (GameContext.user().isOfflineMode() && !showDemoMessage) {
            jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                @Override
                public void run() {
                    for (DCJackpotType jpType : DCJackpotType.values()) {
                        // E.g. 1000 with delta 5 becomes 1005, then 1010 on the next tick.
                        jackpots.put(jpType, jackpots.get(jpType) + delta.get(jpType));
                    }
                    update();
                }
            });
        }
    }

    @Override
    public void stopJackpotNotifier() {
        if (jackpotUpdateHandle != null) {
            jackpotUpdateHandle.cancel();
            jackpotUpdateHandle = null;
        }
    }

    @Override
    public void showJackpotBonusRound() {
        final ModeStack modeStack = ((IModeGameState) GameContext.state()).getModeStack();
        // Goes on when a win is pending or the top mode was restored; a restored mode stays as it
        // is, while pending data is pushed once and then cleared so it can't be pushed twice.
        if (jackpotData != null || modeStack.peek().isRestored()) {
            playLoadingSound();
            if (!modeStack.peek().isRestored()) {
                modeStack.push(jackpotData);
                jackpotData = null;
            }
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    ScenesHelper.showWithLoading(DCJackpotScene.class, DCJackpotLoadingScene.class);
                }
            });
        }
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only when the top mode is jackpot data, then always shows the main scene.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof DCJackpotData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }

    private void playLoadingSound() {
        Audio.stopAll();
        // Everything else is stopped first so only the two crossing loading loops play.
        DCJackpotSounds.LoadingOne.loopWithCrossing(DCJackpotSounds.LoadingTwo, DCJackpotSounds.CROSS_DURATION, true);
    }

    public void update() {
        for (DCJackpotType jpType : DCJackpotType.values()) {
            Long jackpotAmount = jackpots.get(jpType);
            // A type with no amount shows 0.
            jpAmountLabels.get(jpType.ordinal()).setText(GameContext.formatAmount(jackpotAmount != null ? jackpotAmount : 0L));
        }
        Events.fire(new JackpotUpdateEvent());
    }

    public void setWin(Integer jpType, Long jpAmount) {
        // Levels are 1-based: level 1 maps to the first enum constant. Level 0 or a level above
        // the count throws ArrayIndexOutOfBoundsException, and a null level throws on unboxing.
        jackpots.put(DCJackpotType.values()[jpType - 1], jpAmount);
    }

    /**
     * Removes every registration in handlers, including the reset handler itself, so later reset
     * events no longer reach this controller.
     */
    public void reset() {
        stopJackpotNotifier();
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }

    /**
     * Config key names; JACKPOT_KEY selects this game's entries in the jackpot update map.
     */
    public interface Key {
        String DEMO_MSG = "demo_message";
        String SHOW_DEMO_MSG = "show_demo_message";
        String UPDATE_INTERVAL = "update_interval";
        String JACKPOT_SUFFIX = "_jackpot";
        String DELTA_SUFFIX = "_delta";
        String JACKPOT_KEY = "dcjp";
    }
}
