package com.bralevo.casino.common.types.game.requests;

/**
 * Kills the session of a game window.
 */
public interface IKillGameWindowSession extends IGameRequest {

    /**
     * This id is separate from the inherited getWindowId, so the sending window and the target
     * window can differ.
     */
    String getGameWindowId();

    String getGameType();

}
