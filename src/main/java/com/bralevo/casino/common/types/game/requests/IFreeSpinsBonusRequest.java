package com.bralevo.casino.common.types.game.requests;

/**
 * Free spins bonus request.
 */
public interface IFreeSpinsBonusRequest extends IGameRequest {

    /**
     * The value is a boxed Boolean, so it can be null as well as true or false.
     */
    Boolean getFsbSpin();

}
