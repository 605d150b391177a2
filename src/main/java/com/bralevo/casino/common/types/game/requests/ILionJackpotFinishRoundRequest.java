package com.bralevo.casino.common.types.game.requests;

/**
 * Lion jackpot finish round request.
 */
public interface ILionJackpotFinishRoundRequest extends IGameRequest {
}
