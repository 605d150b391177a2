package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Poker double card selection request.
 */
public interface IPokerDoubleSelectRequest extends IGameRequest {

    /**
     * This is a primitive int, so an index is always present. Its range is not checked here.
     */
    int getIndex();

}
