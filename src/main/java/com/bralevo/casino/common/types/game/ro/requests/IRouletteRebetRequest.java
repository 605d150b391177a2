package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Roulette rebet request.
 */
public interface IRouletteRebetRequest extends IGameRequest {
}
