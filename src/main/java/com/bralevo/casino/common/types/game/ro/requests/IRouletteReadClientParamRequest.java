package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Reads a roulette client parameter.
 */
public interface IRouletteReadClientParamRequest extends IGameRequest {

    /**
     * The key is the same one that IRouletteWriteClientParamRequest writes under.
     */
    String getKey();

}
