package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Switch the game to the given mode.
 */
public class SwitchGameModeEvent extends Event {

    /**
     * Target mode of the switch; stored unchecked, so it may be null.
     */
    private final GameMode mode;

    public SwitchGameModeEvent(GameMode mode) {
        this.mode = mode;
    }

    public GameMode getMode() {
        return mode;
    }
}
