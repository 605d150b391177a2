package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform tells the game mode it plays in.
 */
public class GameModeNotificationEvent extends Event {

    /**
     * This only tells the mode; switching the game to a mode is done by SwitchGameModeEvent.
     */
    private final GameMode gameMode;

    public GameModeNotificationEvent(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public GameMode getGameMode() {
        return gameMode;
    }
}
