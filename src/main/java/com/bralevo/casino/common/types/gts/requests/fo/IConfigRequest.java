package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds config request.
 */
public interface IConfigRequest {

    /**
     * Same shape as IGtsConfigRequest: it carries only the game title.
     */
    String getGameTitle();

}
