package com.bralevo.casino.common.types.game.requests;

/**
 * Dragon jackpot request.
 */
public interface IDragonJackpotRequest extends IGameRequest {

    /**
     * The type is free text, and this interface defines no allowed values.
     */
    String getType();

}
