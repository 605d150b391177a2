package com.bralevo.ngm.games.common.slot.project;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common.slot.model.SlotSettings;
import com.bralevo.ngm.games.common.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.platform.SlotPlatformMessenger;

/**
 * Static holder of the slot services: engine, round and win processors, anticipation and sound
 * resolver, with typed access to the slot config, state and settings that GameContext holds. Each
 * getter returns null until its setter runs and after destroy().
 */
public final class SlotGame {

    /**
     * These are static, so there is one set of services per loaded class. Set each one before its
     * getter is used.
     */
    private static SlotEngine engine;
    private static IRoundProcessor roundProcessor;
    private static RoundWinProcessor winProcessor;
    private static IAnticipation anticipation;
    private static ISoundResolver soundResolver;

    private SlotGame() {
    }

    /**
     * There is no cast here, so GameContext.config() must already yield a SlotGameConfiguration.
     */
    public static SlotGameConfiguration config() {
        return GameContext.config();
    }

    /**
     * The cast is unchecked: T is whatever the caller asks for, and a wrong type fails with
     * ClassCastException where the result is used, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T extends IBaseGameState> T state() {
        return (T) GameContext.<IBaseGameState>state();
    }

    public static void setGameState(IBaseGameState state) {
        GameContext.setGameState(state);
    }

    public static SlotSettings settings() {
        // This throws ClassCastException if the settings held by GameContext are not SlotSettings.
        return (SlotSettings) GameContext.settings();
    }

    /**
     * Slot games talk to the platform through the slot messenger.
     */
    public static SlotPlatformMessenger cp() {
        // This throws ClassCastException if the messenger held by GameContext is not a
        // SlotPlatformMessenger.
        return (SlotPlatformMessenger) GameContext.cp();
    }

    public static UserContext user() {
        return GameContext.user();
    }

    public static GameLimits limits() {
        return GameContext.limits();
    }

    public static Regulations regulations() {
        return GameContext.regulations();
    }

    public static String formatAmount(double amount) {
        return GameContext.formatAmount(amount);
    }

    public static String formatAmount(long amount) {
        return GameContext.formatAmount(amount);
    }

    public static String formatAmount(long amount, boolean withDecimalZeros) {
        return GameContext.formatAmount(amount, withDecimalZeros);
    }

    public static SlotEngine engine() {
        return engine;
    }

    public static void setEngine(SlotEngine engine) {
        SlotGame.engine = engine;
    }

    public static IRoundProcessor roundProcessor() {
        return roundProcessor;
    }

    public static void setRoundProcessor(IRoundProcessor roundProcessor) {
        SlotGame.roundProcessor = roundProcessor;
    }

    public static RoundWinProcessor winProcessor() {
        return winProcessor;
    }

    public static void setWinProcessor(RoundWinProcessor winProcessor) {
        SlotGame.winProcessor = winProcessor;
    }

    public static IAnticipation anticipation() {
        return anticipation;
    }

    public static void setAnticipation(IAnticipation anticipation) {
        SlotGame.anticipation = anticipation;
    }

    public static ISoundResolver soundResolver() {
        return soundResolver;
    }

    public static void setSoundResolver(ISoundResolver soundResolver) {
        SlotGame.soundResolver = soundResolver;
    }

    /**
     * The slot services are cleared first, then the shared context. After this, every getter here
     * returns null until its setter runs again.
     */
    public static void destroy() {
        engine = null;
        roundProcessor = null;
        winProcessor = null;
        anticipation = null;
        soundResolver = null;
        GameContext.destroy();
    }

}
