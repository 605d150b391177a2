package com.bralevo.casino.common.types.game.requests.tablegames;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Table games coin request: one coin on one position.
 */
public interface ITablegamesCoinRequest extends IGameRequest {

    /**
     * Coin and position are primitive longs. The golden chip data is an object and may be null.
     */
    long getCoin();

    GoldenChipsRequestData getGoldenChipsData();

    long getPosition();

}
