package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Gamble: high card pick.
 */
public interface IDoubleHighCardPickRequest extends IGameRequest {

    /**
     * The pick is boxed, so a missing pick arrives as null.
     */
    Integer getPick();

}
