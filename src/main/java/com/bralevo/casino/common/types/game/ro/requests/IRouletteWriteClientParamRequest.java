package com.bralevo.casino.common.types.game.ro.requests;

import com.bralevo.casino.common.types.game.requests.IGameRequest;

/**
 * Writes a roulette client parameter.
 */
public interface IRouletteWriteClientParamRequest extends IGameRequest {

    String getKey();

    /**
     * Values and statistics each travel as a single string, not as a list.
     */
    String getValues();

    String getStatistics();

}
