/*
 * Slot layer of the game core, adding a slot engine, game state, anticipation, sound resolver and
 * win and round processors, each published through the class-level SlotGame accessors. It hooks
 * into the parent's lifecycle for module registration, initialize, configure, initCommunication,
 * login and shutdown, and leaves three empty hooks for subclasses to register features,
 * calculators and game modes. The first login creates the engine and later logins reset it, and
 * when a round is resumed its coin size is fitted to the server's allowed sizes.
 */
package com.bralevo.ngm.games.common4.slot;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.AbstractGameCore;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.net.ILoginHelper;
import com.bralevo.ngm.games.common4.core.net.IOfflineConfigurator;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.MainHandChangedEvent;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.audio.SoundResolver;
import com.bralevo.ngm.games.common4.slot.autotest.SlotAutotestModule;
import com.bralevo.ngm.games.common4.slot.model.CasinoRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.FSBRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common4.slot.model.SlotSettings;
import com.bralevo.ngm.games.common4.slot.model.common.Anticipation;
import com.bralevo.ngm.games.common4.slot.model.common.Bet;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.common.TVAnticipation;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoLoginHelper;
import com.bralevo.ngm.games.common4.slot.net.SlotCasinoOfflineConfigurator;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.project.UIComponentsProvider;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.List;

public abstract class SlotGameCore<T extends ResponseMessage> extends AbstractGameCore<T> {

    /**
     * Null until the first login; onLogin uses that null to tell a first login from a later one.
     */
    protected SlotEngine slotEngine;
    protected GameState gameState;

    public SlotGameCore(GameClient client, String jmp) {
        super(client, jmp);
    }

    /**
     * The three hooks run after the parent's initialisation, in the order features, calculators,
     * game modes.
     */
    @Override
    protected void initialize(GameClient client) {
        super.initialize(client);
        registerFeatures();
        registerCalculators();
        registerGameModes();
    }

    @Override
    protected void registerModules() {
        super.registerModules();
        Modules.register(SlotGameModule.class);
        // The autotest module joins only when the AUTOTEST flag is active.
        if (Flag.AUTOTEST.isActive()) {
            Modules.register(SlotAutotestModule.class);
        }
    }

    @Override
    public void shutdown() {
        SlotGame.destroy();
        Features.reset();
        UIComponentsProvider.reset();
        SlotEngineProducer.reset();
        super.shutdown();
    }

    // FEATURES ===============================================================

    protected void registerFeatures() {
        // override if need
    }

    protected void registerCalculators() {
        // override if need
    }

    protected void registerGameModes() {
        // override if need
    }

    // CONFIGURE ==============================================================

    @Override
    protected void configure(JMObject<JMNode> jmm) {
        super.configure(jmm);
        // The assignment inside the call keeps the gameState field and SlotGame's game state the
        // same object.
        SlotGame.setGameState(gameState = createGameState());
        SlotGame.setAnticipation(createAnticipation());
        SlotGame.setSoundResolver(createSoundResolver());
    }

    @Override
    protected void initCommunication() {
        super.initCommunication();
        // Keeps the hand setting in step with later hand change events, while onLogin separately
        // fetches the current value on each login.
        Events.addHandler(MainHandChangedEvent.class, new Handler<MainHandChangedEvent>() {
            @Override
            public void handle(MainHandChangedEvent event) {
                SlotGame.settings().setLeftHand(event.isLeft());
            }
        });
    }

    // ========================================================================

    @Override
    protected IOfflineConfigurator createOfflineConfigurator() {
        // The cast requires config to be a SlotGameConfiguration, the type createGameConfig below
        // returns; createRoundProcessor relies on the same cast.
        return new SlotCasinoOfflineConfigurator((SlotGameConfiguration) config);
    }

    @Override
    protected GameConfiguration createGameConfig() {
        return new SlotGameConfiguration();
    }

    protected ISoundResolver createSoundResolver() {
        return new SoundResolver();
    }

    protected IAnticipation createAnticipation() {
        Anticipation anticipation;
        // TV reel layouts get TVAnticipation and every other reel type gets plain Anticipation;
        // because the local is typed Anticipation, TVAnticipation must extend Anticipation.
        switch (SlotGame.config().getReelsConfig().getType()) {
            case TV:
                anticipation = new TVAnticipation();
                break;
            default:
                anticipation = new Anticipation();
        }
        return anticipation;
    }

    @Override
    protected void onLogin(T brokenData) {
        // On the first login the engine and both processors are created and published; later
        // logins only reset the engine and keep the existing processors.
        if (slotEngine == null) {
            slotEngine = createSlotEngine();
            SlotGame.setEngine(slotEngine);
            SlotGame.setWinProcessor(createWinProcessor());
            SlotGame.setRoundProcessor(createRoundProcessor());
        } else {
            slotEngine.reset();
        }
        // set main hand layout
        GameContext.cp().sendMainHandLayoutRequest(new Callback<MainHandData>() {
            @Override
            public void onSuccess(MainHandData result) {
                // Success stores the reported side in settings; failure is only logged, which
                // leaves the side that was set before.
                SlotGame.settings().setLeftHand(result.isLeft());
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("Cannot receive MainHandData, cause: " + cause.getMessage());
            }
        });
        super.onLogin(brokenData);

        // Runs after the parent's login handling, and only when a round is being resumed.
        if (brokenData != null) { // if round in progress
            checkCoinSize();
        }

    }

    /**
     * When the bet's coin size is not among the server's sizes, it is replaced. A coin above the
     * first listed size takes the last entry smaller than it, found by scanning from the end, and
     * any other coin takes the first entry. With sizes 10, 20, 50, 100, a coin of 70 scans 100
     * then 50 and becomes 50, while a coin of 5 becomes 10.
     */
    protected void checkCoinSize() {
        if (!GameContext.limits().getCoinSizes().contains(slotEngine.getBet().getCoinSize())) {
            int actualCoinIndex = 0;
            List<Long> serverCoins = GameContext.limits().getCoinSizes();
            // The first entry is read before any size check, so the server list must not be empty.
            if (slotEngine.getBet().getCoinSize() > serverCoins.get(actualCoinIndex)) {
                for (int index = serverCoins.size() - 1; index >= 0; index--) {
                    if (serverCoins.get(index) < slotEngine.getBet().getCoinSize()) {
                        actualCoinIndex = index;
                        break;
                    }
                }
            }
            // The coin size is changed on a clone rather than on the engine's current bet, and the
            // clone is saved through the engine before the user's game data is flagged as having
            // an invalid coin.
            Bet actualBet = (Bet) slotEngine.getBet().clone();
            actualBet.setCoinSize(serverCoins.get(actualCoinIndex));
            slotEngine.saveBet(actualBet); // set bet from available bets list
            GameContext.user().getGameData().setInvalidCoin(true);
        }
    }

    protected GameState createGameState() {
        return new GameState();
    }

    protected SlotEngine createSlotEngine() {
        return new SlotEngineProducer().createSlotEngine();
    }

    protected RoundWinProcessor createWinProcessor() {
        // A new RoundWinProcessor is made only when SlotGame holds none yet; otherwise the one it
        // holds is returned.
        return SlotGame.winProcessor() != null ? SlotGame.winProcessor() : new RoundWinProcessor();
    }

    protected IRoundProcessor createRoundProcessor() {
        // Free spins bonus support in the slot configuration selects FSBRoundProcessor; otherwise
        // CasinoRoundProcessor is used.
        return ((SlotGameConfiguration) config).isFreeSpinsBonusSupported() ? new FSBRoundProcessor() : new CasinoRoundProcessor();
    }

    @Override
    protected ILoginHelper<T> createLoginHelper() {
        return new SlotCasinoLoginHelper<>(getBrokenDataClass());
    }

// SWITCH GAME MODES ======================================================================================================
    @Override
    public void switchGameMode(GameMode mode) {
        SlotGame.state().reset(); // reset state to disable previous flags
        super.switchGameMode(mode);
    }

// SETTINGS ======================================================================================================
    @Override
    protected Settings createSettings() {
        return new SlotSettings();
    }
}
