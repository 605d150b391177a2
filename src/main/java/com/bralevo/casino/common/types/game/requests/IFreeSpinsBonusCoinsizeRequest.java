package com.bralevo.casino.common.types.game.requests;

/**
 * Free spins bonus coin size request.
 */
public interface IFreeSpinsBonusCoinsizeRequest extends IGameRequest {
}
