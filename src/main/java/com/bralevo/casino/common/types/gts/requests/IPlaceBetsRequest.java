package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS place bets request.
 */
public interface IPlaceBetsRequest {

    /**
     * The win lines and the line count are text; only the stake is numeric.
     */
    String getWinlines();

    String getNumLines();

    Double getStake();

}
