package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Poker double request.
 */
public interface IPokerDoubleRequest extends IGameRequest {

    /**
     * The amount is a double, unlike the long bet values of the deal and spin requests.
     */
    double getAmount();

}
