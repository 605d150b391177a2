package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds open game request.
 */
public interface IOpenGameRequest {

    String getGameTitle();

    int getRealMode();

    /**
     * getSsVer is boxed and may be null; realMode is a primitive int.
     */
    Long getSsVer();

}
