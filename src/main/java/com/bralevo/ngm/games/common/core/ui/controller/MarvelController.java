/*
 * Drives the four jackpot ticker labels and the jackpot bonus round. Online, server notifications
 * supply the values: jackpot update messages overwrite amounts per type, and a jackpot game
 * notification records the win, builds pending MarvelData and fires a JackpotEvent. Offline,
 * values come from the marvel_jackpot config, and a timer started by startJackpotNotifier grows
 * them by fixed deltas. Every value change goes through update(), which writes the labels.
 * showJackpotBonusRound later pushes the pending data onto the mode stack, and a GameResetEvent
 * removes handlers and stops the timer.
 */
package com.bralevo.ngm.games.common.core.ui.controller;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdateInfo;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.audio.SoundSet;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.core.events.GameResetEvent;
import com.bralevo.ngm.games.common.core.events.JackpotEvent;
import com.bralevo.ngm.games.common.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common.core.marvel.MarvelData;
import com.bralevo.ngm.games.common.core.marvel.MarvelJackpotType;
import com.bralevo.ngm.games.common.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.common.core.ui.stage.MarvelScene;
import com.bralevo.ngm.games.common.core.ui.view.IMarvelView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarvelController implements IJackpotController {

    protected Scene<?> mainScene;
    protected IMarvelView view;
    protected IGameService gameService;
    /**
     * Non-null only while the offline growth timer runs; stopJackpotNotifier cancels it and clears
     * it.
     */
    protected Timer.Handle jackpotUpdateHandle;
    /**
     * Current amount per jackpot type, read by update(); online every type starts at 0, offline
     * each starts from config.
     */
    protected Map<MarvelJackpotType, Long> jackpots = new HashMap<>();
    /**
     * Per-tick increment per type, filled only offline when the demo message is off.
     */
    protected Map<MarvelJackpotType, Integer> delta = new HashMap<>();
    /**
     * Pending bonus round data from the last jackpot game notification; it is set back to null
     * once pushed onto the mode stack.
     */
    protected MarvelData marvelData;
    /**
     * When true, every label shows marvelMessage instead of an amount; offline it comes from
     * config, online setDisabled sets it.
     */
    protected boolean showDemoMessage;
    protected int updateInterval;
    protected String marvelMessage;
    /**
     * Event registrations removed in reset().
     */
    protected List<HandlerRegistration> handlers = new ArrayList<>();

    public MarvelController(Scene<?> mainScene, IMarvelView view) {
        this.mainScene = mainScene;
        this.view = view;
        this.gameService = Network.getManager().getServiceImplementation(IGameService.class);
        // init() runs last, so view is already set when it calls update().
        init();
    }

    protected void init() {
        // Without a marvel_jackpot section no amounts are seeded from config and marvelMessage
        // stays null.
        JMObject<JMNode> cfg = (JMObject<JMNode>) Project.config().get("marvel_jackpot");
        if (cfg != null) {

            if (!GameContext.user().isOfflineMode()) {
                for (MarvelJackpotType type : MarvelJackpotType.values()) {
                    jackpots.put(type, 0L);
                }
            } else {
                showDemoMessage = cfg.getBoolean("show_demo_message");
                if (!showDemoMessage) {
                    updateInterval = cfg.getInt("update_interval");
                    for (MarvelJackpotType type : MarvelJackpotType.values()) {
                        // Config keys come from the lower-cased enum name, so POWER reads
                        // power_jackpot and power_delta.
                        jackpots.put(type, cfg.getLong(type.name().toLowerCase() + "_jackpot"));
                        delta.put(type, cfg.getInt(type.name().toLowerCase() + "_delta"));
                    }
                }
            }

            // Read in both modes, because update() shows this text whenever tickers are
            // unavailable or the demo message is on.
            marvelMessage = Resources.getText(cfg.getString("demo_message"));
        }

        // Set handlers and listeners
        // Online mode: get values from server
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
                @Override
                public void onEvent(MarvelJackpotGameNotification response) {
                    MarvelJackpotGameInfo gameInfo = response.getData();
                    // The winning level's entry is overwritten with the actual win before the
                    // jackpots map is attached to the new data.
                    setWin(gameInfo.getWinningLevel(), gameInfo.getTotalWin());

                    marvelData = new MarvelData();
                    marvelData.setGameInfo(gameInfo);
                    marvelData.setJackpots(jackpots);
                    update();
                    Events.fire(new JackpotEvent(true));
                }
            }, MarvelJackpotGameNotification.class);


            Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
                @Override
                public void onEvent(JackpotUpdatesNotification responseMessage) {
                    JackpotUpdateInfo data = responseMessage.getData();
                    // Only the list under the mrj key is used; a missing list changes nothing,
                    // while an empty one switches the labels to the message.
                    List<JackpotUpdates> updates = data.getJackpotUpdates().get("mrj");

                    if (updates != null) {
                        if (!updates.isEmpty()) {
                            setDisabled(false);
                            for (JackpotUpdates update : updates) {
                                // The coin size divided by 100 selects the type, e.g. a coin size
                                // of 200 gives 2, which is passed to MarvelJackpotType.get.
                                int coinSize = (int) (update.getCoinSize() / 100);
                                long jackpot = update.getJackpot();
                                jackpots.put(MarvelJackpotType.get(coinSize), jackpot);
                            }
                        } else {
                            setDisabled(true);
                        }

                        update();
                    }
                }
            }, JackpotUpdatesNotification.class);
        } else {
            // Offline, or online without tickers, the labels are filled once now from seeded
            // values or the message.
            update();
        }

        // Reset on game reset events
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Override on special conditions
     */
    protected void setDisabled(boolean disabled) {
        // Disabling reuses showDemoMessage, so update() shows marvelMessage while disabled.
        this.showDemoMessage = disabled;
    }


    /**
     * In offline mode, starts increasing the jackpots by their deltas every update interval.
     */
    @Override
    public void startJackpotNotifier() {
        // Cancels any earlier timer first, so repeated calls never leave two timers adding deltas.
        stopJackpotNotifier();

        if (GameContext.user().isOfflineMode()) {
            if (!showDemoMessage) {
                // Each tick adds the type's delta, e.g. a POWER amount of 1000 with delta 5
                // becomes 1005, then refreshes the labels.
                jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                    @Override
                    public void run() {
                        for (MarvelJackpotType type : MarvelJackpotType.values()) {
                            int d = delta.get(type);
                            jackpots.put(type, jackpots.get(type) + d);
                        }
                        update();
                    }
                });
            }
            // Refreshes at once instead of waiting a full interval; in demo-message mode this is
            // the only refresh.
            update();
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
        // Proceeds when a notification left pending data, or when the top mode on the stack is
        // restored, in which case that mode is reused as is.
        if (marvelData != null ||
                ((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {

            playLoadingSound();

            // Only fresh data is pushed, and marvelData is cleared, so a later call needs a new
            // notification or a restored mode.
            if (!((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {
                ((IModeGameState) GameContext.state()).getModeStack().push(marvelData);
                marvelData = null;
            }

            showJackpotScene();
        }
    }

    /**
     * Override to show specific scene.
     */
    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(MarvelScene.class, MarvelLoadingScene.class);
    }

    /**
     * Override to play specific sound on showJackpotBonusRound().
     */
    protected void playLoadingSound() {
        SoundSet.MarvelLoadingScreen.stopPool();
        SoundSet.MarvelLoadingScreen.play();
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only when the top of the mode stack is MarvelData, so other modes stay; the main
        // scene is shown either way.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof MarvelData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }

    /**
     * Update the values of Marvel Bonus Tickers
     */
    public void update() {
        // The message replaces all four amounts when regulations disallow online tickers or
        // showDemoMessage is set.
        if ((!GameContext.user().isOfflineMode() &&
                !GameContext.regulations().isJackpotTickersAvailable()) || showDemoMessage) {
            view.powerLabel().setText(marvelMessage);
            view.powerExtraLabel().setText(marvelMessage);
            view.powerSuperLabel().setText(marvelMessage);
            view.powerUltimateLabel().setText(marvelMessage);
        } else {
            view.powerLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.POWER)));
            view.powerExtraLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.EXTRA_POWER)));
            view.powerSuperLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.SUPER_POWER)));
            view.powerUltimateLabel().setText(GameContext.formatAmount(jackpots.get(MarvelJackpotType.ULTIMATE_POWER)));
        }

        // Fired after every refresh, whichever branch wrote the labels.
        Events.fire(new JackpotUpdateEvent());
    }

    /**
     * Store the winning amount as the jackpot of the winning level
     *
     * @param winningLevel - a winning jackpot level
     * @param win          - a winning amount
     */
    public void setWin(Integer winningLevel, Long win) {
        // The level is mapped through MarvelJackpotType.get, the same lookup used for coin sizes.
        jackpots.put(MarvelJackpotType.get(winningLevel), win);
    }

    public void reset() {
        // Only jackpot game notification handlers are cleared here; then the reset-event
        // registrations are removed and the list emptied, and the offline timer stops.
        Network.clearMessageHandlers(MarvelJackpotGameNotification.class);
        for (HandlerRegistration registration : handlers) {
            registration.removeHandler();
        }
        handlers.clear();

        stopJackpotNotifier();
    }
}
