package com.bralevo.gameplatform.event.regulation;

/**
 * Event fires when the game's logged-in state changes.
 */

public class GameLoggedInEvent {

    /**
     * True when the game is logged in.
     */
    private final boolean mIsLoggedIn;

    public GameLoggedInEvent(boolean isLoggedIn) {
        this.mIsLoggedIn = isLoggedIn;
    }

    public boolean isLoggedIn() {
        return mIsLoggedIn;
    }
}
