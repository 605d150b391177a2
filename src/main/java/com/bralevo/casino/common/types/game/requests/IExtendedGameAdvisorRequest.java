package com.bralevo.casino.common.types.game.requests;

/**
 * Extended game advisor request.
 */
public interface IExtendedGameAdvisorRequest extends IGameRequest {

    /**
     * The id is a boxed Long, so it may be null.
     */
    Long getRequestId();

    String getGameType();

}
