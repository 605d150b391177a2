package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform starts a free spins bonus with this many spins.
 */
public class StartFreeSpinsBonusEvent extends Event {

    /**
     * The number of spins the bonus starts with, as the platform gives it.
     */
    private final int freeSpinsCount;

    public StartFreeSpinsBonusEvent(int freeSpinsCount) {
        this.freeSpinsCount = freeSpinsCount;
    }

    public int getFreeSpinsCount() {
        return freeSpinsCount;
    }
}
