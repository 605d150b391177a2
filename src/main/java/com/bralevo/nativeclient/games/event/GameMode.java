package com.bralevo.nativeclient.games.event;

/**
 * The mode a running game reports: demo, play for fun, or real money.
 */
public enum GameMode {
    /**
     * Not the same type as the GameMode in ngm.games.common.core.model.
     */
    DEMO,
    FOR_FUN,
    REAL
}
