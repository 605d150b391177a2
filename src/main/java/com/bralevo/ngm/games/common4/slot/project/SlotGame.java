package com.bralevo.ngm.games.common4.slot.project;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.audio.ISoundResolver;
import com.bralevo.ngm.games.common4.slot.model.IRoundProcessor;
import com.bralevo.ngm.games.common4.slot.model.RoundWinProcessor;
import com.bralevo.ngm.games.common4.slot.model.SlotSettings;
import com.bralevo.ngm.games.common4.slot.model.common.IAnticipation;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;

/**
 * Static holder of the slot services on top of GameContext: engine, round and win processors,
 * anticipation and sound resolver. Each getter returns null until its setter runs and after destroy().
 */
public abstract class SlotGame extends GameContext {

    /**
     * These are static, so only one game's services exist at a time; each setter replaces the
     * earlier service.
     */
    private static SlotEngine engine;
    private static IRoundProcessor roundProcessor;
    private static RoundWinProcessor winProcessor;
    private static IAnticipation anticipation;
    private static ISoundResolver soundResolver;

    public static SlotGameConfiguration config() {
        return GameContext.config();
    }

    public static GameState state() {
        return GameContext.state();
    }

    public static SlotSettings settings() {
        // The cast fails unless the context holds SlotSettings.
        return (SlotSettings) GameContext.settings();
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
     * Clears the slot services, then the base context; the setters must run again before the
     * getters return anything but null.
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
