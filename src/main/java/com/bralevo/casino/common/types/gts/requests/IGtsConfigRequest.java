package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS game config request.
 */
public interface IGtsConfigRequest {

    /**
     * The game title is the only input this request carries.
     */
    String getGameTitle();

}
