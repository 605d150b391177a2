package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The bet asked for is above the maximum the limits allow.
 */
public class BetLimitExceededEvent extends Event {

    /**
     * The highest bet the limits allow; the requested bet was above it.
     */
    private final long maxLimit;

    public BetLimitExceededEvent(long maxLimit) {
        this.maxLimit = maxLimit;
    }

    public long getMaxLimit() {
        return maxLimit;
    }
}
