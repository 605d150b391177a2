package com.bralevo.casino.common.types.game.poker.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Poker deal request.
 */
public interface IPokerDealRequest extends IGameRequest {

    /**
     * Both values are primitive, so a deal request can never report a missing bet or coin count.
     */
    long getBet();

    int getNumCoins();

}
