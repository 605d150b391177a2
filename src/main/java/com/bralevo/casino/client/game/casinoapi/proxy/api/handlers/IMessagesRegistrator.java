package com.bralevo.casino.client.game.casinoapi.proxy.api.handlers;

import com.bralevo.casino.common.types.game.common.mathless.response.AbstractCorrelationGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

import java.util.Map;

/**
 * Registry of the response class that answers each request id, with the replies built locally.
 */
public interface IMessagesRegistrator {

    /**
     * @return an empty response for the given window and correlation id
     */
    Object getMathlessEmptyResponse(String windowId, String correlationId);

    /**
     * @return an error response with the given code for the given window and correlation id
     */
    Object getMathlessGameErrorResponse(Integer errorCode, String windowId, String correlationId);

    /**
     * @return the response class of each registered request id
     */
    Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> getRegisteredClasses();

    /**
     * Registers the response class of one request id.
     */
    void register(String correlationId,
            Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>> responseClass);

    /**
     * Registers the response classes of several request ids.
     */
    void registerAll(Map<String, Class<? extends DataResponseMessage<? extends AbstractCorrelationGameInfo>>> gameSpecificClasses);
}
