package com.bralevo.system.common.types.api.game;

/**
 * Request sent on behalf of one game window.
 */
public interface IGameRequest {

    /**
     * Identifies the game window that the request is sent for.
     */
    String getWindowId();
}
