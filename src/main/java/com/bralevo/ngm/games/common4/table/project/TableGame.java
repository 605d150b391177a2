package com.bralevo.ngm.games.common4.table.project;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.TableSettings;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.model.user.TableGameLimits;

/**
 * Static holder of the table game services on top of GameContext; the engine is null until the
 * main scene sets it and after destroy().
 */
public abstract class TableGame extends GameContext {

    /**
     * Static, so it outlives scenes; it stays set until destroy() or another setEngine call.
     */
    private static TableEngine engine;

    public static TableGameConfiguration config() {
        return GameContext.config();
    }

    public static TableSettings settings() {
        // Casts the shared settings; throws ClassCastException unless the context holds a
        // TableSettings.
        return (TableSettings) GameContext.settings();
    }

    public static TableGameLimits limits() {
        // Same cast rule as settings(): the context must hold a TableGameLimits.
        return (TableGameLimits) GameContext.limits();
    }

    public static TableEngine engine() {
        return engine;
    }

    public static void setEngine(TableEngine engine) {
        TableGame.engine = engine;
    }

    public static void destroy() {
        // Cleared before the base context is destroyed, so engine() returns null afterwards.
        engine = null;
        GameContext.destroy();
    }
}
