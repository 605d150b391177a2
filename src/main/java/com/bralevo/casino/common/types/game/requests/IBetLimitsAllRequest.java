package com.bralevo.casino.common.types.game.requests;

import java.util.List;

/**
 * Bet limits request for several games at once.
 */
public interface IBetLimitsAllRequest {

    /**
     * This interface does not extend IGameRequest, so it carries no window id.
     */
    List<String> getGameShortNames();

}
