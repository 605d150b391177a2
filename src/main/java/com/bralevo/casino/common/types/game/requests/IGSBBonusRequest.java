package com.bralevo.casino.common.types.game.requests;

/**
 * GSB bonus request.
 */
public interface IGSBBonusRequest extends IGameRequest {

    /**
     * The bonus id is a Long here, while the bonus details and golden chip requests use String
     * ids.
     */
    Long getBonusId();

}
