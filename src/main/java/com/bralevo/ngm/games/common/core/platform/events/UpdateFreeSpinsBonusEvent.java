package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform changes the free spins left in the bonus.
 */
public class UpdateFreeSpinsBonusEvent extends Event {

    /**
     * The new number of spins left, not a change to add.
     */
    private final int freeSpinsCount;

    public UpdateFreeSpinsBonusEvent(int freeSpinsCount) {
        this.freeSpinsCount = freeSpinsCount;
    }

    public int getFreeSpinsCount() {
        return freeSpinsCount;
    }
}
