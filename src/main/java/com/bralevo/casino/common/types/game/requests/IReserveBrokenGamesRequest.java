package com.bralevo.casino.common.types.game.requests;

/**
 * Reserves broken games.
 */
public interface IReserveBrokenGamesRequest {

    /**
     * This is not an IGameRequest, so it has no window id. All broken games travel in one string.
     */
    String getBrokenGameString();

}
