package com.bralevo.casino.common.types.game.requests;

/**
 * Balance breakdown request.
 */
public interface IBalanceBreakdownRequest extends IGameRequest {
}
