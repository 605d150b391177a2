package com.bralevo.casino.common.types.game.requests;

/**
 * Game login request: the game and its bet range.
 */
public interface IGameLoginRequest extends IGameRequest {

    String getGameShortName();

    /**
     * The bet bounds are primitive longs, so each must be given. Nothing here checks that min is
     * at most max.
     */
    long getMinBet();

    long getMaxBet();

    long getMinPosBet();

    long getMaxPosBet();

    String getGameTechnology();

}
