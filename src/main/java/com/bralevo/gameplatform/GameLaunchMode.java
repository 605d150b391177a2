package com.bralevo.gameplatform;

/**
 * How a game is launched: for real money, for fun by a logged-out player, or for fun by a
 * logged-in player who chose demo play.
 */
public enum GameLaunchMode {
    REAL_MODE,
    FUN_MODE,
    /**
     * Fun play by a logged-in player, unlike FUN_MODE for logged-out players.
     */
    FUN_IN_REAL_MODE
}
