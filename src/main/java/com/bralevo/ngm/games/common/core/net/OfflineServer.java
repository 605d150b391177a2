/*
 * Answers requests locally instead of over a connection. Callers register callbacks per request
 * class with addResponseCreator. onRequest then runs every callback registered for the incoming
 * request's class, in registration order, and joins their results into one list.
 * SingleResponseCreator adapts a callback that returns one object to the list-returning
 * ResponseCreator form.
 */
package com.bralevo.ngm.games.common.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stub offline server, allowing clients to register their
 * Request->Response callbacks.
 */
public class OfflineServer implements IOfflineServer {

    /**
     * Keyed by the exact runtime class, so a creator registered for a superclass never fires for a
     * request that is an instance of a subclass.
     */
    private Map<Class<? extends RequestMessage>, List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>> responseCreators = new HashMap<>();

    @Override
    public List<ResponseMessage> onRequest(RequestMessage request) {
        List<ResponseMessage> result = new ArrayList<>();
        // A request class with no registered creators gets an empty list back, never null.
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> getList = responseCreators.get(request.getClass());
        if (getList != null) {
            for (ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> responseCreator : getList) {
                // The raw cast is needed because the wildcard-typed creator cannot accept the
                // request as written. A creator registered under a request class it does not
                // handle fails here with a ClassCastException.
                List<ResponseMessage> singleResponse = ((ResponseCreator) responseCreator).createResponse(request);
                if (singleResponse != null) {
                    result.addAll(singleResponse);
                }
            }
        }
        return result;
    }

    /**
     * Creates the list the first time a class is registered and then appends to it. A creator
     * registered twice is kept twice, and both copies run.
     */
    public void addResponseCreator(Class<? extends RequestMessage> requestClass, ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> responseCreator) {
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> get = responseCreators.get(requestClass);
        if (get == null) {
            get = new ArrayList<>();
            responseCreators.put(requestClass, get);
        }
        get.add(responseCreator);
    }

    /**
     * Callback for a generic request->response.
     */
    public static interface ResponseCreator<RequestType extends RequestMessage, ResponseType extends ResponseMessage> {

        List<ResponseType> createResponse(RequestType request);
    }

    /**
     * Base abstract class for response creation, when {@link ResponseCreator}
     * creates a single object as a response.
     *
     * @param <Q> {@link RequestMessage} type.
     * @param <R> {@link ResponseMessage} type.
     */
    public static abstract class SingleResponseCreator<Q extends RequestMessage, R extends ResponseMessage> implements ResponseCreator<Q, R> {

        /**
         * Wraps a non-null answer in a one-element list and turns a null answer into a null list,
         * which onRequest treats as no response.
         */
        @Override
        public List<R> createResponse(Q request) {
            R response = createSingleResponse(request);
            List<R> result = null;
            if (response != null) {
                result = new ArrayList<>();
                result.add(response);
            }
            return result;
        }

        public abstract R createSingleResponse(Q request);
    }
}
