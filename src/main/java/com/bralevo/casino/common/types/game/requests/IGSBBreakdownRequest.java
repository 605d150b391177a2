package com.bralevo.casino.common.types.game.requests;

/**
 * GSB breakdown request.
 */
public interface IGSBBreakdownRequest extends IGameRequest {
}
