package com.bralevo.casino.common.types.game.requests;

/**
 * Marvel jackpot request.
 */
public interface IMarvelJackpotRequest extends IGameRequest {
}
