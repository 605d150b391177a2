package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS open game request.
 */
public interface IOpenGameRequest {

    String getGameTitle();

    /**
     * A primitive int, so real mode always has a value and is never null.
     */
    int getRealMode();

}
