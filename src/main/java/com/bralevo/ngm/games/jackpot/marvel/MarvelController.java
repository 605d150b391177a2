/*
 * Drives the four jackpot ticker labels on the main scene and hands off to the jackpot bonus
 * round. init finds one label per jackpot type, registers the bonus scenes and reads config, then
 * either draws at once (offline or no tickers) or registers network handlers. Every path ends in
 * update, which writes the amounts or the configured message and fires JackpotUpdateEvent.
 * Offline, startJackpotNotifier grows each amount by its delta on a timer; online, ticker
 * notifications overwrite the amounts. A bonus notification stores a MarvelData, which
 * showJackpotBonusRound pushes onto the mode stack for the loading scene to read and
 * hideJackpotBonusRound pops.
 */
package com.bralevo.ngm.games.jackpot.marvel;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.JackpotUpdates;
import com.bralevo.casino.common.types.game.response.MarvelJackpotGameInfo;
import com.bralevo.casino.gateway.game.messages.JackpotUpdatesNotification;
import com.bralevo.casino.gateway.game.messages.MarvelJackpotGameNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.Network;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotEvent;
import com.bralevo.ngm.games.common4.core.events.JackpotUpdateEvent;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.jackpot.marvel.audio.MarvelSound;
import com.bralevo.ngm.games.jackpot.marvel.stage.MarvelLoadingScene;
import com.bralevo.ngm.games.jackpot.marvel.stage.MarvelLoadingView;
import com.bralevo.ngm.games.jackpot.marvel.stage.MarvelScene;
import com.bralevo.ngm.games.jackpot.marvel.stage.MarvelView;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MarvelController implements IJackpotController {

    protected Scene<?> mainScene;
    protected MarvelData marvelData;
    protected IGameService gameService;

    /**
     * Current amount per type: online it starts at zero for every type, offline it comes from
     * config, and ticker updates, wins and the offline timer all write here.
     */
    protected Map<MarvelJackpotType, Long> jackpots = new EnumMap<>(MarvelJackpotType.class);
    /**
     * Per-tick increment used only by the offline timer, e.g. amount 1000 with delta 5 reads 1005
     * after one tick and 1010 after two.
     */
    protected Map<MarvelJackpotType, Integer> delta = new EnumMap<>(MarvelJackpotType.class);
    /**
     * Label per type found by name in init, such as "power_jackpot.label" for POWER; update skips
     * entries that are null.
     */
    protected Map<MarvelJackpotType, Label> labels = new EnumMap<>(MarvelJackpotType.class);
    /**
     * Handle of the running offline timer, null when none runs.
     */
    protected Timer.Handle jackpotUpdateHandle;

    protected String marvelMessage;
    /**
     * When true, update shows marvelMessage instead of amounts; it is set from config offline and
     * by an empty ticker list online.
     */
    protected boolean showDemoMessage;
    protected int updateInterval;
    
    @Override
    public void init(Scene<?> scene) {
        this.mainScene = scene;
        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        for (MarvelJackpotType j : MarvelJackpotType.values()) {
            // Labels are found before parseConfig and update run, since update writes through this
            // map.
            labels.put(j, scene.view().root().lookup(j.name().toLowerCase(Locale.ROOT) + "_jackpot.label"));
        }
        registerScenes();
        parseConfig();
        // Offline or without tickers there is no ticker feed, so the labels are drawn once now;
        // otherwise drawing waits for the handlers registered in initNetwork.
        if (GameContext.user().isOfflineMode() || !GameContext.regulations().isJackpotTickersAvailable()) {
            update();
        } else {
            initNetwork();
        }
        // On a game reset the bonus handler is dropped and the offline timer stopped.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(final GameResetEvent event) {
                reset();
            }
        });
    }

    /**
     * Offline, reads whether to show the demo message and, if not, the tick interval plus a start
     * amount and delta per type under keys such as "power_jackpot" and "power_delta"; online,
     * seeds every amount with 0 so update has a value to format before the first ticker arrives.
     * The message text is read in both cases, and without a "marvel_jackpot" config nothing here
     * is set.
     */
    protected void parseConfig() {
        JMObject<JMNode> cfg = Project.config().get("marvel_jackpot");
        if (cfg != null) {
            if (GameContext.user().isOfflineMode()) {
                showDemoMessage = cfg.getBoolean("show_demo_message");
                if (!showDemoMessage) {
                    updateInterval = cfg.getInt("update_interval");
                    for (MarvelJackpotType j : MarvelJackpotType.values()) {
                        jackpots.put(j, cfg.getLong(j.name().toLowerCase(Locale.ROOT) + "_jackpot"));
                        delta.put(j, cfg.getInt(j.name().toLowerCase(Locale.ROOT) + "_delta"));
                    }
                }
            } else {
                for (MarvelJackpotType j : MarvelJackpotType.values()) {
                    jackpots.put(j, 0L);
                }
            }
            marvelMessage = cfg.getString("demo_message");
        }
    }

    protected void initNetwork() {
        // A bonus win first records the won amount for its level, then puts the game info and the
        // jackpots map itself (not a copy) into a new MarvelData for showJackpotBonusRound to
        // consume.
        Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>() {
            @Override
            public void onEvent(MarvelJackpotGameNotification response) {
                MarvelJackpotGameInfo gameInfo = response.getData();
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
                // A null list leaves everything as it is, an empty list switches the labels to the
                // message, and a non-empty one re-enables amounts and stores each one by type.
                List<JackpotUpdates> updates = responseMessage.getData().getJackpotUpdates().get("mrj");
                if (updates != null) {
                    if (updates.isEmpty()) {
                        setDisabled(true);
                    } else {
                        setDisabled(false);
                        for (JackpotUpdates j : updates) {
                            // The level is the coin size divided by 100, so sizes 100 to 499 map
                            // to levels 1 to 4; e.g. 300 gives level 3, SUPER_POWER.
                            MarvelJackpotType type = MarvelJackpotType.get((int) (j.getCoinSize() / 100));
                            jackpots.put(type, j.getJackpot());
                        }
                    }
                    update();
                }

            }
        }, JackpotUpdatesNotification.class);
    }

    protected void setDisabled(boolean disabled){
        showDemoMessage = disabled;
    }
    
    protected void registerScenes() {
        Scenes.register(MarvelLoadingScene.class, MarvelLoadingView.class);
        Scenes.register(MarvelScene.class, MarvelView.class).setCache(true);
    }

    @Override
    public void startJackpotNotifier() {
        // Stopping first keeps at most one timer running when this is called again; online nothing
        // more happens, since the ticker handler drives the labels.
        stopJackpotNotifier();
        if (GameContext.user().isOfflineMode()) {
            if (!showDemoMessage) {
                // Each tick adds every type's delta and redraws; the update after this block draws
                // the current values at once instead of waiting for the first tick.
                jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                    @Override
                    public void run() {
                        for (MarvelJackpotType jackpot : MarvelJackpotType.values()) {
                            jackpots.put(jackpot, jackpots.get(jackpot) + delta.get(jackpot));
                        }
                        update();
                    }
                });
            }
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
        // Runs only with data from a bonus notification or when the top mode was restored. A
        // restored mode is already on the stack, so only fresh data is pushed, and the field is
        // cleared so each notification opens the round once. The push must precede
        // showJackpotScene because MarvelLoadingScene reads the top of the stack.
        if (marvelData != null || ((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {
            playLoadingSound();
            if(!((IModeGameState) GameContext.state()).getModeStack().peek().isRestored()) {
                ((IModeGameState) GameContext.state()).getModeStack().push(marvelData);
                marvelData = null;
            }
            showJackpotScene();
        }
    }

    protected void showJackpotScene() {
        ScenesHelper.showWithLoading(MarvelScene.class, MarvelLoadingScene.class);
    }

    protected void playLoadingSound() {
        MarvelSound.MarvelLoadingScreen.stopPool();
        MarvelSound.MarvelLoadingScreen.play();
    }

    @Override
    public void hideJackpotBonusRound() {
        // Pops only a MarvelData on top, so a different mode on top is left in place.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof MarvelData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }

    public void update() {
        // Amounts are shown when offline or tickers are available and the demo message is off; in
        // every other case each label gets marvelMessage, and JackpotUpdateEvent fires either way.
        if ((GameContext.user().isOfflineMode() || GameContext.regulations().isJackpotTickersAvailable()) && !showDemoMessage) {
            for (MarvelJackpotType j : MarvelJackpotType.values()) {
                Label label = labels.get(j);
                if (label != null) {
                    label.setText(GameContext.formatAmount(jackpots.get(j)));
                }
            }
        } else {
            for (Label label : labels.values()) {
                if (label != null) {
                    label.setText(marvelMessage);
                }
            }
        }
        Events.fire(new JackpotUpdateEvent());
    }

    /**
     * Overwrites the won level's amount with the win, e.g. level 2 stores it under EXTRA_POWER;
     * this runs before the map goes to MarvelData, so the bonus round sees the win.
     */
    public void setWin(Integer winningLevel, Long win) {
        jackpots.put(MarvelJackpotType.get(winningLevel), win);
    }

    public void reset(){
        // Removes the bonus-win handler and stops the offline timer.
        Network.clearMessageHandlers(MarvelJackpotGameNotification.class);
        stopJackpotNotifier();
    }

}
