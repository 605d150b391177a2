package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.google.gwt.json.client.JSONObject;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

/**
 * Builds the JSON message sent to the server for one request class.
 *
 * @param <R> the request class this dispatcher handles
 */
public interface IMessageDispatcher<R extends AbstractCorrelationRequest> {

    /**
     * @return the request class this dispatcher handles; the key it is registered under
     */
    Class<R> getRequestClass();

    /**
     * @param request - the request to send
     * @return the JSON message for the request
     */
    JSONObject dispatchMessage(R request);
}
