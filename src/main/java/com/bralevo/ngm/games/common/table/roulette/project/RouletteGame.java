/*
 * Static access point for roulette-specific game services. It keeps the engine, round processor,
 * hand manager and media manager in static fields, and casts the shared GameContext config,
 * settings, state and limits to their roulette types. init and the setters fill the fields, and
 * reset asks the engine and managers that are present to reset. destroy clears all four
 * references, so their getters return null until the references are set again. Coin sizes and
 * table limits are derived from the user's mode and from the selected limit set.
 */
package com.bralevo.ngm.games.common.table.roulette.project;

import com.bralevo.casino.common.types.game.response.LimitsData;
import com.bralevo.casino.common.types.game.response.RouletteLimitTypesEnum;
import com.bralevo.casino.common.types.game.response.RouletteLimits;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.table.roulette.model.IRoundProcessor;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteEngine;
import com.bralevo.ngm.games.common.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.HandManager;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.MediaManager;

import java.util.List;
import java.util.Map;

public class RouletteGame extends GameContext {

    private static RouletteEngine engine;
    private static IRoundProcessor roundProcessor;
    private static HandManager handManager;
    private static MediaManager mediaManager;

    /**
     * Sets only the two managers; the engine and round processor are assigned through their own
     * setters.
     */
    public static void init(HandManager handManager, MediaManager mediaManager) {
        RouletteGame.handManager = handManager;
        RouletteGame.mediaManager = mediaManager;
    }

    public static void setEngine(RouletteEngine engine) {
        RouletteGame.engine = engine;
    }

    public static void setRoundProcessor(IRoundProcessor roundProcessor) {
        RouletteGame.roundProcessor = roundProcessor;
    }

    public static void setHandManager(HandManager handManager) {
        RouletteGame.handManager = handManager;
    }

    public static void setMediaManager(MediaManager mediaManager) {
        RouletteGame.mediaManager = mediaManager;
    }

    public static HandManager handManager() {
        return handManager;
    }

    public static MediaManager mediaManager() {
        return mediaManager;
    }

    public static RouletteConfig config() {
        return (RouletteConfig) GameContext.config();
    }

    public static RouletteEngine engine() {
        return engine;
    }

    public static RouletteSettings settings() {
        return (RouletteSettings) GameContext.settings();
    }

    public static RouletteGameState state() {
        return (RouletteGameState) GameContext.state();
    }

    public static List<Long> getCoinSizes() {
        // Offline users get coin sizes from the config; all other users get them from the current
        // limits.
        return user().isOfflineMode() ? config().getOfflineCoinSizes() : limits().getCoinSizes();
    }

    public static List<Long> getSupportedCoinSizes() {
        return config().getSupportedCoinSizes();
    }

    public static IRoundProcessor roundProcessor() {
        return roundProcessor;
    }

    public static SelectableGameLimits<RouletteLimits> limits() {
        // This is an unchecked raw cast, so the RouletteLimits element type is not verified at
        // runtime.
        return (SelectableGameLimits) GameContext.limits();
    }

    public static Map<RouletteLimitTypesEnum, LimitsData> rouletteLimitsMap() {
        // Uses the selected limit set when one exists. Otherwise it takes the first roulette limit
        // set from the full list, and get(0) throws if that list is empty.
        return limits().isSelected()
                ? limits().getSelected().getLimits()
                : limits().get().getRouletteLimits().get(0).getLimits();
    }

    public static LimitsData tableLimits() {
        // Returns null if the chosen limit set has no TABLE_LIMIT entry, as Map.get does for an
        // absent key.
        return rouletteLimitsMap().get(RouletteLimitTypesEnum.TABLE_LIMIT);
    }

    /**
     * Each component is null-checked, so reset can be called before init or after destroy. The
     * round processor is not reset here.
     */
    public static void reset() {
        if (handManager != null) {
            handManager.reset();
        }
        if (mediaManager != null) {
            mediaManager.reset();
        }
        if (engine != null) {
            engine.reset();
        }
    }

    /**
     * Only drops the references; it does not call reset on the components.
     */
    public static void destroy() {
        engine = null;
        roundProcessor = null;
        handManager = null;
        mediaManager = null;
    }
}
