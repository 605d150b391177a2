package com.bralevo.casino.common.types.game.requests;

/**
 * Game logout request.
 */
public interface IGameLogoutRequest extends IGameRequest {

    /**
     * The game is named by its short name, as in IGameLoginRequest.
     */
    String getGameShortName();

}
