package com.bralevo.casino.common.types.game.requests.videopokers;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Jacks or Better multihand: hand count selection.
 */
public interface IJacksOrBetterMultihandSelectHandRequest extends IGameRequest {

    /**
     * The hand count is boxed, so a missing count arrives as null.
     */
    Integer getHandsCount();

}
