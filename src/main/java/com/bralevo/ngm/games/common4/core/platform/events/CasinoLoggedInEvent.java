package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The casino login finished, with its result.
 */
public class CasinoLoggedInEvent extends Event {

    /**
     * False when the login failed.
     */
    private final boolean loggedIn;

    public CasinoLoggedInEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
