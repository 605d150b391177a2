package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Poker collect request.
 */
public interface IPokerCollectRequest extends IGameRequest {
}
