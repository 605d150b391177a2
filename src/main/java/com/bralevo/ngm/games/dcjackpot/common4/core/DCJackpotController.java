/*
 * Keeps the four displayed jackpot amounts current and starts or ends the jackpot bonus round.
 * Amounts come from server notifications when online with tickers allowed, from config values
 * grown by a repeating timer when offline without the demo flag, or are replaced by a demo text
 * otherwise. A jackpot-win notification snapshots the amounts into a DCJackpotData, which
 * showJackpotBonusRound pushes on the mode stack before switching scenes, and
 * hideJackpotBonusRound pops it again. Every amount change ends in update(), which rewrites the
 * labels and fires JackpotUpdateEvent.
 */
package com.bralevo.ngm.games.dcjackpot.common4.core;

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
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.model.state.IModeGameState;
import com.bralevo.ngm.games.common4.core.ui.ScenesHelper;
import com.bralevo.ngm.games.common4.core.ui.controller.IJackpotController;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.dcjackpot.common4.core.audio.DCJackpotSounds;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotData;
import com.bralevo.ngm.games.dcjackpot.common4.core.model.DCJackpotType;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.DCJackpotLoadingScene;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.DCJackpotScene;
import com.bralevo.ngm.games.dcjackpot.common4.core.stage.view.DCJackpotAmountsView;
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
import java.util.Stack;

public class DCJackpotController implements IJackpotController {

    public interface Key {
        String SHOW_DEMO_MSG = "show_demo_message";
        String DEMO_MSG = "demo_message";
        String UPDATE_INTERVAL = "update_interval";
        String JACKPOT_SUFFIX = "_jackpot";
        String DELTA_SUFFIX = "_delta";
        String JACKPOT_KEY = "dcjp";
    }
    protected Timer.Handle jackpotUpdateHandle;
    protected DCJackpotData jackpotData;
    /**
     * Current amount per jackpot type; shared with a restored DCJackpotData by reference, so later
     * puts are visible there too.
     */
    protected Map<DCJackpotType, Long> jackpots;
    /**
     * Per-type increment added on each offline timer tick; filled only in the offline branch of
     * init.
     */
    private Map<DCJackpotType, Integer> delta;
    /**
     * Indexed by DCJackpotType ordinal in update(), so the four labels must be added in the enum's
     * declaration order.
     */
    protected List<Label> jpAmountLabels = new ArrayList<Label>();
    private Scene<?> mainScene;
    private int updateInterval;
    private boolean showDemoMessage;
    private boolean disabled;
    protected List<HandlerRegistration> handlers;
    private IGameService gameService;

    /**
     * The labels and both maps are created before init, because init either fills the maps or
     * writes the demo text into the labels; registerHandlers comes last so notifications never
     * reach an unset controller.
     */
    public DCJackpotController(Scene<?> mainScene, DCJackpotAmountsView view) {
        gameService = Network.getManager().getServiceImplementation(IGameService.class);
        handlers = new ArrayList<HandlerRegistration>();
        jpAmountLabels.add(view.miniAmount());
        jpAmountLabels.add(view.minorAmount());
        jpAmountLabels.add(view.majorAmount());
        jpAmountLabels.add(view.grandAmount());
        
        jackpots = new HashMap<DCJackpotType, Long>();
        delta = new HashMap<DCJackpotType, Integer>();
        init(mainScene);
        registerHandlers();
    }
    
    @Override
    public void init(Scene<?> mainScene) {
        this.mainScene = mainScene;
        JMObject<JMNode> cfg = DCJackpot.config();
        showDemoMessage = cfg.getBoolean(Key.SHOW_DEMO_MSG, false);
        // Three cases: online with tickers starts every type at 0 and waits for server updates;
        // offline without the demo flag loads fixed starting amounts; any other case, including
        // online without tickers, shows the demo text.
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            for(DCJackpotType type : DCJackpotType.values()){
				jackpots.put(type, 0l);
			}
        } else if (GameContext.user().isOfflineMode() && !showDemoMessage){

            updateInterval = cfg.getInt(Key.UPDATE_INTERVAL);
			for(DCJackpotType type : DCJackpotType.values()){
				// Keys are built from the type key plus a suffix, e.g. a type key "mini" reads
				// "mini_jackpot" and "mini_delta".
				jackpots.put(type, cfg.getLong(type.getKey() + Key.JACKPOT_SUFFIX));
				delta.put(type, cfg.getInt(type.getKey() + Key.DELTA_SUFFIX));
            }
        } else {
            showDemoMessage();
        }
    }
    
    /**
     * Writes the same config text into all four amount labels, covering any number shown before.
     */
    protected void showDemoMessage() {
        String demoMsg = DCJackpot.config().getString(Key.DEMO_MSG);
        for (Label label : jpAmountLabels ) {
            label.setText(demoMsg);
        }
    }
    
    protected void registerHandlers() {
        if (!GameContext.user().isOfflineMode() && GameContext.regulations().isJackpotTickersAvailable()) {
            Network.registerEventHandler(new IEventHandler<MarvelJackpotGameNotification>(){
                @Override
                public void onEvent(MarvelJackpotGameNotification response) {
                    MarvelJackpotGameInfo gameInfo = response.getData();

                    // The won amount replaces that level's entry in jackpots before the snapshot
                    // below copies the map.
                    setWin(gameInfo.getWinningLevel(), gameInfo.getTotalWin());

                    jackpotData = new DCJackpotData();

                    jackpotData.setWinAmount(gameInfo.getTotalWin());
                    jackpotData.setWinLevel(gameInfo.getWinningLevel());
                    jackpotData.setJackpotScenario(gameInfo.getReelInfo());
                    // A missing start time is stored as 0.
                    jackpotData.setStartTime(gameInfo.getStartTime() != null ? gameInfo.getStartTime().intValue() : 0);
                    // Copied so that later ticker updates do not change the amounts recorded for
                    // this win.
                    jackpotData.setJackpots(new HashMap<DCJackpotType, Long>(jackpots));
                    jackpotData.setFeature(SlotGame.config().getFeatures().get(DCJackpot.Key.DC_JACKPOT_FEATURE));

                    update();
                    // notify about the jackpot win
                    Events.fire(new JackpotEvent());
                }
            }, MarvelJackpotGameNotification.class);
            Network.registerEventHandler(new IEventHandler<JackpotUpdatesNotification>() {
                @Override
                public void onEvent(JackpotUpdatesNotification responseMessage) {
                    List<JackpotUpdates> updates = responseMessage.getData()
                            .getJackpotUpdates().get(Key.JACKPOT_KEY);
                    // A null list for the dcjp key is ignored; an empty list disables the tickers
                    // and shows the demo text, and a non-empty one re-enables them.
                    if (updates != null) {
                        if (!updates.isEmpty()) {
                            setDisabled(false);
                            for (JackpotUpdates update : updates) {
                                // The coin size of each update selects which jackpot type it sets.
                                jackpots.put(DCJackpotType.getByCoinSize(update.getCoinSize().intValue()), update.getJackpot());

                                GameMode gameMode = ((IModeGameState) GameContext.state()).getModeStack().peek();
                                // When a restored jackpot round is on top of the mode stack, it is
                                // given the live map so it keeps seeing new amounts.
                                if (gameMode != null && gameMode.isRestored() && gameMode instanceof DCJackpotData) {
                                    ((DCJackpotData) gameMode).setJackpots(jackpots);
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
        // Only this reset handler is kept in handlers, so reset() removes it together with
        // anything added later.
        handlers.add(Events.addHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent event) {
                reset();
            }
        }));
    }

    /**
     * Acts only on a change of state, so the demo text is written once per switch to disabled;
     * re-enabling shows no amounts until the next update().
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
        // Stopping first keeps at most one timer running when this is called repeatedly.
        stopJackpotNotifier();
        // Ticks only in the offline mode with config amounts; in every other mode this call just
        // stops any timer.
        if (GameContext.user().isOfflineMode() && !showDemoMessage) {
            jackpotUpdateHandle = Project.runEvery(updateInterval, new Runnable() {
                @Override
                public void run() {
					for (DCJackpotType type : DCJackpotType.values()){
						// Each tick adds the delta, e.g. amount 1000 with delta 5 reads 1015 after
						// three ticks.
						jackpots.put(type, jackpots.get(type) + delta.get(type));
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
        Stack<? extends GameMode> modeStack = ((IModeGameState) GameContext.state()).getModeStack();
        // Runs when a win snapshot is waiting or when the top mode is a restored round.
        if (jackpotData != null || modeStack.peek().isRestored()) {
            playLoadingSound();
            // A restored round is already on the stack; otherwise the snapshot is pushed and
            // cleared so a second call cannot push it again.
            if (!modeStack.peek().isRestored()) {
                ((Stack) modeStack).push(jackpotData);
                jackpotData = null;
            }

            // The scene switch is deferred to a later run of the project loop instead of happening
            // inside the caller.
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
        // Pops only when the top mode is the jackpot data, so other modes on the stack are left in
        // place.
        if (((IModeGameState) GameContext.state()).getModeStack().peek() instanceof DCJackpotData) {
            ((IModeGameState) GameContext.state()).getModeStack().pop();
        }
        mainScene.loadAndShow();
    }
    
    private void playLoadingSound() {
        Audio.stopAll();
        // The two loading sounds loop with a crossfade of CROSS_DURATION after all other audio has
        // stopped.
        DCJackpotSounds.LoadingOne.loopWithCrossing(DCJackpotSounds.LoadingTwo, DCJackpotSounds.CROSS_DURATION, true);
    }

    public void update() {
        for (DCJackpotType type : DCJackpotType.values()) {
            Long value = jackpots.get(type);
            // Types with no amount yet are shown as 0.
            jpAmountLabels.get(type.ordinal()).setText(GameContext.formatAmount(value != null ? value : 0l));
        }

        // notify about the updated jackpot amounts
        Events.fire(new JackpotUpdateEvent());
    }

    public void setWin(Integer winningLevel, Long win) {
        // Levels count from 1, so level 3 writes to DCJackpotType.values()[2].
        jackpots.put(DCJackpotType.values()[winningLevel - 1], win);
    }

    /**
     * Stops the offline timer and removes the recorded handlers; the list is cleared so a second
     * reset removes nothing twice.
     */
    public void reset() {
        stopJackpotNotifier();
        for (HandlerRegistration handler : handlers) {
            handler.removeHandler();
        }
        handlers.clear();
    }
}
