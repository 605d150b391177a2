package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Gamble: color or suit pick.
 */
public interface IDoubleColorSuitRequest extends IGameRequest {

    /**
     * Both are boxed Integers, so the rate and the pick may each be null.
     */
    Integer getRate();

    Integer getPick();

}
