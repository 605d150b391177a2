package com.bralevo.casino.common.types.game.requests;

/**
 * Self exclusion request.
 */
public interface ISelfExcludeRequest extends IGameRequest {

    /**
     * The duration is a boxed Integer, so it may be null. Its unit is not fixed here.
     */
    Integer getExclusionDuration();

}
