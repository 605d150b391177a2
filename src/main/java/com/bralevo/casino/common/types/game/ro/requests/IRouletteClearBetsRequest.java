package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Roulette clear bets request.
 */
public interface IRouletteClearBetsRequest extends IGameRequest {
}
