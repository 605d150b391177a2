package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The player started autoplay with this many spins.
 */
public class StartAutoplayEvent extends Event {

    /**
     * How many automatic spins the player chose for this session.
     */
    private final int autoSpins;

    public StartAutoplayEvent(int autoSpins) {
        this.autoSpins = autoSpins;
    }

    public int getAutoSpins() {
        return autoSpins;
    }
}
