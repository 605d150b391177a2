package com.bralevo.casino.common.types.game.requests.slotgames;

import com.bralevo.casino.common.types.game.requests.IGameLoginRequest;

/**
 * Slot game login request.
 */
public interface ISlotGameLoginRequest extends IGameLoginRequest {

    String getVersion();

    /**
     * This adds version and coin age to the inherited bet range. Coin age is a primitive long, so
     * it is always present.
     */
    long getCoinAge();

}
