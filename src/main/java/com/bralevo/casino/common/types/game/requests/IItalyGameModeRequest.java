package com.bralevo.casino.common.types.game.requests;

/**
 * Italian game mode request.
 */
public interface IItalyGameModeRequest extends IGameRequest {

    /**
     * The mode is a boxed Integer, so it may be null. No mode values are fixed here.
     */
    Integer getGameMode();

}
