/*
 * Builds a slot game on top of the shared game core. It registers the slot widgets and, under the
 * autotest flag, an autotest module, and it parses a slot configuration. It also publishes the
 * slot-wide objects through the static SlotGame holder, where the rest of the game reads them. The
 * game state is made in the constructor, the anticipation and sound resolver when the game starts,
 * and the engine, win processor and round processor on the first login; later logins only reset
 * that engine. Each part comes from a protected create method, so a game subclass swaps a part by
 * overriding its factory.
 */
package com.bralevo.ngm.games.common.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.AbstractGameCore;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.Settings;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.net.ILoginHelper;
import com.bralevo.ngm.games.common.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common.core.platform.PlatformMessenger;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common.slot.model.SlotSettings;
import com.bralevo.ngm.games.common.slot.model.common.Anticipation;
import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.common.TVAnticipation;
import com.bralevo.ngm.games.common.slot.model.config.SlotConfigurationParser;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common.slot.model.state.GameState;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoLoginHelper;
import com.bralevo.ngm.games.common.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolAlphaAnimation;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolScaleAnimation;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplaySlider;
import com.bralevo.ngm.games.common.slot.ui.widgets.AutoplayWheel;
import com.bralevo.ngm.games.common.slot.ui.widgets.BetControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.BottomPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.FSBControls;
import com.bralevo.ngm.games.common.slot.ui.widgets.MessagePanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButton;
import com.bralevo.ngm.games.common.slot.ui.widgets.RoundButtons;
import com.bralevo.ngm.games.common.slot.ui.widgets.TurboPopup;
import com.bralevo.ngm.games.common.slot.ui.widgets.WheelSelector;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.CascadeReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.TVReelWidget;
import com.bralevo.ngm.games.common.slot.ui.widgets.sidebuttons.SideButton;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.LineWinPanel;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Winlines;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.custom.SpinnerInput;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

/**
 * The type parameter is the login response type; it is passed on to the login helper and arrives
 * in onLogin as the broken data.
 */
public abstract class SlotGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    /**
     * Created once per core instance and shared through SlotGame; switchGameMode resets it rather
     * than replacing it.
     */
    protected IBaseGameState gameState;
    /**
     * Stays null until the first onLogin, so nothing that reads it can run before a login.
     */
    protected SlotEngine slotEngine;

    public SlotGameCore(GameClient client, String jmp) {
        super(client, jmp);

        // createGameState is called while the base constructor chain is still running, so an
        // override must not depend on fields of its own subclass, which are not yet initialised at
        // this point.
        gameState = createGameState();
        SlotGame.setGameState(gameState);
    }

    @Override
    public void shutdown() {
        // The slot holder is torn down before the base shutdown, so slot objects go away while the
        // core they were built on still exists.
        SlotGame.destroy();
        super.shutdown();
    }

    @Override
    protected PlatformMessenger createPlatformMessenger() {
        return new SlotPlatformMessenger(getRemoteMessenger());
    }

    @Override
    protected void registerWidgets() {
        super.registerWidgets();
        // Maps the widget names used in layouts to slot widget classes, added after the base set
        // from super.
        Widgets.register("reel", ReelWidget.class);
        Widgets.register("tv-reel", TVReelWidget.class);
        Widgets.register("cascade-reel", CascadeReel.class);
        Widgets.register("winlines", Winlines.class);
        Widgets.register("line-win", LineWinPanel.class);
        Widgets.register("side-button", SideButton.class);
        Widgets.register("wheel-selector", WheelSelector.class);
        Widgets.register("round-buttons", RoundButtons.class);
        Widgets.register("round-button", RoundButton.class);
        Widgets.register("autoplay-panel", AutoplayPanel.class);
        Widgets.register("bet-controls", BetControls.class);
        Widgets.register("fsb-controls", FSBControls.class);
        Widgets.register("autoplay", AutoplayWheel.class);
        Widgets.register("autoplay-slider", AutoplaySlider.class);
        Widgets.register("bottom-panel", BottomPanel.class);
        Widgets.register("message-panel", MessagePanel.class);
        Widgets.register("win-panel", WinPanel.class);
        Widgets.register("turbo-popup", TurboPopup.class);
        Widgets.register("symbol-scale", SymbolScaleAnimation.class);
        Widgets.register("symbol-alpha", SymbolAlphaAnimation.class);
        Widgets.register("spinner-input", SpinnerInput.class);
    }

    @Override
    protected void configure(JMObject<JMNode> jmm) {
        super.configure(jmm);
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // Keeps the left-hand setting in step with later platform changes; onLogin separately asks
        // for the current value once.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent event) {
                SlotGame.settings().setLeftHand(event.isLeft());
            }
        });

        // The sendGameState argument turns on when it is present with an empty value or with
        // "true" in any letter case, for example "TRUE"; a missing argument or a value such as
        // "no" leaves it off.
        String sendStateArg = Project.arg("sendGameState").asText();
        SlotGame.cp().setSendGameState(sendStateArg != null && (sendStateArg.isEmpty() || Boolean.valueOf(sendStateArg)));
    }

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The cast expects the parsed configuration to be a SlotGameConfiguration, which
        // parseGameConfig below supplies through the slot parser.
        return new SlotCasinoOfflineConfigurator((SlotGameConfiguration) config);
    }

    @Override
    protected GameConfiguration parseGameConfig(JMObject<JMNode> jmmConfig) {
        return new SlotConfigurationParser(jmmConfig).getConfig();
    }

    protected ISoundResolver createSoundResolver() {
        return new SoundResolver();
    }

    /**
     * Picks the anticipation variant from the configured reel type: TV reels get TVAnticipation
     * and every other type gets the standard Anticipation.
     */
    protected IAnticipation createAnticipation() {
        IAnticipation anticipation;
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                anticipation = new TVAnticipation();
                break;
            default:
                anticipation = new Anticipation();
                break;
        }
        return anticipation;
    }

    @Override
    protected void startGame() {
        super.startGame();
        // This runs after super.startGame(), because createAnticipation reads the reel type from
        // SlotGame.config() and the sound resolver reads the sound settings.
        SlotGame.setAnticipation(createAnticipation());
        SlotGame.setSoundResolver(createSoundResolver());
    }

    @Override
    protected void onLogin(T brokenData) {
        // The first login builds the engine and its processors and publishes them, while a
        // re-login reuses the same engine so that every holder reference stays valid.
        if (slotEngine == null) {
            slotEngine = createSlotEngine(gameState);
            SlotGame.setEngine(slotEngine);
            SlotGame.setWinProcessor(createWinProcessor());
            SlotGame.setRoundProcessor(createRoundProcessor(slotEngine, gameState));
        } else {
            slotEngine.reset();
        }
        // The main-hand request is asynchronous and does not hold up the login; on failure the
        // earlier left-hand setting simply stays.
        GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
            @Override
            public void onSuccess(MainHandData result) {
                SlotGame.settings().setLeftHand(result.isLeft());
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("Cannot receive MainHandData, cause: " + cause.getMessage());
            }
        });
        // The base login handling runs after the engine exists, so it can reach SlotGame.engine();
        // the coin check runs after it and only when broken data came back.
        super.onLogin(brokenData);
        if (brokenData != null) {
            checkCoinSize();
        }
    }

    /**
     * When the saved bet's coin size is missing from the server list, scans from the end for the
     * first smaller entry, falling back to index 0. With server coins [1, 2, 5, 10] and a bet coin
     * of 4, the scan rejects 10 and 5 and stops at 2 (index 1); a bet coin of 0.5 is not above the
     * first entry, so it takes 1. The list must hold at least one entry, because get(0) is read
     * unconditionally.
     */
    protected void checkCoinSize() {
        if (!GameContext.limits().getCoinSizes().contains(slotEngine.getBet().getCoinSize())) {
            Bet actualBet;
            int actualCoinIndex = 0;
            final List<Long> serverCoins = GameContext.limits().getCoinSizes();
            if (slotEngine.getBet().getCoinSize() > serverCoins.get(actualCoinIndex)) {
                for (int index = serverCoins.size() - 1; index >= 0; index--) {
                    if (serverCoins.get(index) < slotEngine.getBet().getCoinSize()) {
                        actualCoinIndex = index;
                        break;
                    }
                }
            }
            // The bet is cloned and then saved, so the engine's current bet object is never
            // altered in place.
            actualBet = (Bet) slotEngine.getBet().clone();
            actualBet.setCoinSize(serverCoins.get(actualCoinIndex));
            slotEngine.saveBet(actualBet);
            // Marks the user's game data so that the substitution of the coin is known elsewhere.
            GameContext.user().getGameData().setInvalidCoin(true);
        }
    }

    protected IBaseGameState createGameState() {
        return new GameState();
    }

    /**
     * The engine is built from the slot configuration alone; the gameState argument is only there
     * for overrides.
     */
    protected SlotEngine createSlotEngine(IBaseGameState gameState) {
        SlotEngineProducer producer = new SlotEngineProducer();
        return producer.createSlotEngine((SlotGameConfiguration) config);
    }

    protected RoundWinProcessor createWinProcessor() {
        return new RoundWinProcessor();
    }

    protected IRoundProcessor createRoundProcessor(SlotEngine slotEngine, IBaseGameState gameState) {
        // Configurations that support a free spins bonus get the FSB round processor, and all
        // others get the casino one.
        return ((SlotGameConfiguration) config).isFreeSpinsBonusSupported() ? new FSBRoundProcessor() : new CasinoRoundProcessor();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        return new SlotCasinoLoginHelper<T>(getBrokenDataClass());
    }

    @Override
    public void switchGameMode(GameMode mode) {
        // The shared state is cleared before the base mode switch runs, so the new mode starts
        // from an empty state.
        gameState.reset();
        super.switchGameMode(mode);
    }

    @Override
    protected Settings createSettings() {
        return new SlotSettings();
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        // The autotest module is only registered when the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(SlotAutotestModule.class);
        }
    }

}
