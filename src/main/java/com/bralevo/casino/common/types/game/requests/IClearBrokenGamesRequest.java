package com.bralevo.casino.common.types.game.requests;

/**
 * Clears the broken games of a user in one game.
 */
public interface IClearBrokenGamesRequest extends IGameRequest {

    /**
     * The user is named explicitly, alongside the window id inherited from IGameRequest.
     */
    String getUsername();

    String getGameShortName();

}
