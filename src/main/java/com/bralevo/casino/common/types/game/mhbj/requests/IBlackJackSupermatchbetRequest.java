package com.bralevo.casino.common.types.game.mhbj.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;

/**
 * BlackJack super match bet request: one coin with its golden chip data.
 */
public interface IBlackJackSupermatchbetRequest extends IGameRequest {

    /**
     * Getters only and a primitive coin, so the coin always has a value and the implementation
     * supplies both values.
     */
    long getCoin();

    GoldenChipsRequestData getGoldenChipsData();

}
