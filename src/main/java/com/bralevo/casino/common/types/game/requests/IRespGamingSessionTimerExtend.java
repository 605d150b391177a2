package com.bralevo.casino.common.types.game.requests;

/**
 * Extends the responsible gaming session timer.
 */
public interface IRespGamingSessionTimerExtend extends IGameRequest {

    /**
     * The number of minutes is a boxed Integer, so it may be null.
     */
    Integer getExtendForMinutes();

}
