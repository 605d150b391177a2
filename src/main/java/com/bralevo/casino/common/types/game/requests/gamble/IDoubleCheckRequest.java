package com.bralevo.casino.common.types.game.requests.gamble;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Gamble: checks whether double up is available.
 */
public interface IDoubleCheckRequest extends IGameRequest {
}
