package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Gamble: starts a high card round.
 */
public interface IDoubleHighCardRequest extends IGameRequest {

    /**
     * The rate is a Double here but an Integer in IDoubleColorSuitRequest.
     */
    Double getRate();

    Integer getBetAll();

}
