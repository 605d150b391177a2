package com.bralevo.casino.common.types.game.requests;

/**
 * Closes the other single-instance window of a game type.
 */
public interface ICloseSingleInstanceRequest extends IGameRequest {

    /**
     * The target is chosen by game type, not by the inherited window id.
     */
    String getGameType();

}
