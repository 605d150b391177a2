package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds settle bets request.
 */
public interface ISettleBetsRequest {

    /**
     * Settling is asked for by draw id, which is a boxed Long.
     */
    Long getDrawId();

}
