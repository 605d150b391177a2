package com.bralevo.ngm.games.common4.slot.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The bet asked for is below the minimum the limits allow.
 */
public class BetLimitTooLowEvent extends Event {

    /**
     * The lowest bet the limits allow; the requested bet was below it.
     */
    private final long minLimit;

    public BetLimitTooLowEvent(long minLimit) {
        this.minLimit = minLimit;
    }

    public long getMinLimit() {
        return minLimit;
    }
}
