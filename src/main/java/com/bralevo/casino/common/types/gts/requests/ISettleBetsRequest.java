package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS settle bets request.
 */
public interface ISettleBetsRequest {
}
