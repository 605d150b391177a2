package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A jackpot round ended with the given win (0 for none).
 */
public class JackpotEndEvent extends Event {

    private final long winAmount;

    public JackpotEndEvent(long winAmount) {
        this.winAmount = winAmount;
    }

    /** A win sent by the server as a decimal number of the same units. */
    public JackpotEndEvent(Double winAmount) {
        // longValue() drops the fraction, e.g. 12.9 becomes 12; a null Double throws
        // NullPointerException.
        this(winAmount.longValue());
    }

    public long getWinAmount() {
        return winAmount;
    }
}
