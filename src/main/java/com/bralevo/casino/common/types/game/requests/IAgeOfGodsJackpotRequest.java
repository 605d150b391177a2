package com.bralevo.casino.common.types.game.requests;

/**
 * Age of Gods jackpot request.
 */
public interface IAgeOfGodsJackpotRequest extends IGameRequest {
}
