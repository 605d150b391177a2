package com.bralevo.casino.common.types.game.requests;

import java.util.List;

/**
 * Request for the waiting messages of the given types.
 */
public interface IGetWaitingMessagesRequest extends IGameRequest {

    /**
     * Several message types can be asked for in one request.
     */
    List<String> getMessageTypes();

}
