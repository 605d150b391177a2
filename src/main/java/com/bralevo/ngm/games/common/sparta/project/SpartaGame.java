package com.bralevo.ngm.games.common.sparta.project;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.games.common.sparta.model.SpartaSettings;

/**
 * Typed access to the Sparta game's configuration and settings held by GameContext.
 */
public final class SpartaGame {

    private SpartaGame() {
    }

    public static SpartaGameConfiguration config() {
        return GameContext.config();
    }

    public static SpartaSettings settings() {
        // Throws ClassCastException unless the context holds SpartaSettings.
        return (SpartaSettings) GameContext.settings();
    }
}
