package com.bralevo.casino.common.types.game.requests;

/**
 * Bonus details request.
 */
public interface IGetBonusDetailsRequest extends IGameRequest {

    /**
     * The id is a String, unlike the Long id of IGSBBonusRequest.
     */
    String getRemoteBonusId();

}
