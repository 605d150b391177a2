package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.state.FreeSpinsMode;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Free spins were won; the mode holds them.
 */
public class FreeSpinsEvent extends Event {

    private final FreeSpinsMode mode;

    /**
     * The event stores the mode as given; listeners read the won free spins from it.
     */
    public FreeSpinsEvent(FreeSpinsMode mode) {
        this.mode = mode;
    }

    public FreeSpinsMode getMode() {
        return mode;
    }
}
