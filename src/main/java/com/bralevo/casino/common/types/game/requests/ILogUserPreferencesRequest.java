package com.bralevo.casino.common.types.game.requests;

/**
 * Logs a user preference value.
 */
public interface ILogUserPreferencesRequest extends IGameRequest {

    /**
     * The value is a boxed Integer, so it may be null.
     */
    Integer getValue();

}
