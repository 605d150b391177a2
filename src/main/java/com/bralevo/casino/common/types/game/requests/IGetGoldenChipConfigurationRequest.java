package com.bralevo.casino.common.types.game.requests;

/**
 * Golden chip configuration request of one bonus.
 */
public interface IGetGoldenChipConfigurationRequest extends IGameRequest {

    /**
     * The bonus id is a String, as in IGetBonusDetailsRequest and unlike IGSBBonusRequest.
     */
    String getBonusId();

}
