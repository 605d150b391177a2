package com.bralevo.ngm.games.common.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The casino session ended; the reason says why (for the log).
 */
public class EndCasinoSessionEvent extends Event {

    /**
     * The reason is only for the log; handlers do not branch on its text.
     */
    private final String reason;

    public EndCasinoSessionEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
