package com.bralevo.casino.common.types.game.requests;

import java.util.List;

/**
 * Client debug messages sent to the server.
 */
public interface IClientDebugRequest extends IGameRequest {

    /**
     * Several debug messages can travel in one request as a list.
     */
    List<String> getClientDebugMessages();

}
