package com.bralevo.casino.common.types.game.requests;

/**
 * Contract of the requests sent from inside a game window.
 */
public interface IGameRequest {

    /**
     * Every request interface that extends this one names the window it comes from.
     */
    String getWindowId();

}
