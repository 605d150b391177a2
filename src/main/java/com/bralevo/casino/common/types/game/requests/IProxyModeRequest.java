package com.bralevo.casino.common.types.game.requests;

/**
 * Proxy mode request.
 */
public interface IProxyModeRequest extends IGameRequest {

    /**
     * The mode is free text, and no allowed values are listed here.
     */
    String getMode();

}
