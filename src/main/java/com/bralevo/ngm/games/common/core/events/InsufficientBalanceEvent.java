package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The balance does not cover the bet the player asked for.
 */
public class InsufficientBalanceEvent extends Event {

    /**
     * This is the bet the player asked for, not the current balance.
     */
    private final long bet;

    public InsufficientBalanceEvent(long bet) {
        this.bet = bet;
    }

    public long getBet() {
        return bet;
    }
}
