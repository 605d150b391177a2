package com.bralevo.ngm.games.common.slot.events;

import com.bralevo.ngm.games.common.slot.model.common.Bet;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The bet was raised to the maximum (all lines).
 */
public class BetMaxEvent extends Event {

    private final Bet bet;

    /**
     * This carries the Bet class, not the IBet interface that the spin result uses.
     */
    public BetMaxEvent(Bet bet) {
        this.bet = bet;
    }

    public Bet getBet() {
        return bet;
    }
}
