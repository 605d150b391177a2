package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform sets the balance shown by the game.
 */
public class SetGameBalanceEvent extends Event {

    /**
     * Boxed, so a null may arrive; unboxing it without a check throws.
     */
    private final Long amount;

    public SetGameBalanceEvent(Long amount) {
        this.amount = amount;
    }

    public Long getAmount() {
        return amount;
    }
}
