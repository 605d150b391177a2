package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * A feature calculator added this mode to the game state.
 */
public class GameModeEvent extends Event {

    /**
     * The mode just added to the state, with its feature settings.
     */
    private final SlotMode mode;

    public GameModeEvent(SlotMode mode) {
        this.mode = mode;
    }

    public SlotMode getMode() {
        return mode;
    }
}
