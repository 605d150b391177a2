package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Gamble: collects the win.
 */
public interface IDoubleCollectRequest extends IGameRequest {
}
