package com.bralevo.ngm.games.common4.core.model.state;

/**
 * Restores one part of the game state from the broken-round data the server sends at login.
 */
public interface GameStateOriginator<T> {

    /**
     * T is the type of the broken-round data this originator reads.
     */
    void restore(T state);
}
