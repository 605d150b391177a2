package com.bralevo.casino.common.types.game.requests;

/**
 * Game limits request of one game.
 */
public interface IGameLimitsRequest {

    /**
     * This interface does not extend IGameRequest, so it carries no window id.
     */
    String getGameShortName();

}
