/*
 * Dispatches each incoming request to the handlers registered for its exact class and gathers
 * their replies into one list. addResponseCreator appends handlers per class, so several can
 * answer one request, and onRequest runs them in registration order and concatenates their
 * non-null results. SingleResponseCreator adapts a handler that returns one reply, or none, to the
 * list-based ResponseCreator contract.
 */
package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.core.client.api.IOfflineServer;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineServer implements IOfflineServer {

    /**
     * Maps a request class to its handlers in registration order. A list is created on the first
     * registration for a class and is never removed.
     */
    private Map<Class<? extends RequestMessage>, List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>>
            responseCreators = new HashMap<Class<? extends RequestMessage>, List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>>();

    @Override
    public List<ResponseMessage> onRequest(RequestMessage request) {
        List<ResponseMessage> result = new ArrayList<ResponseMessage>();
        // The lookup uses the exact runtime class, so a request of a subclass does not reach
        // handlers registered for its parent. An unknown class yields an empty, non-null result
        // list.
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> responseCreatorsList = responseCreators.get(request.getClass());
        if (responseCreatorsList != null) {
            for (ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> responseCreator : responseCreatorsList) {
                // The raw cast is needed because a wildcard-typed creator cannot accept a plain
                // RequestMessage. A creator registered under a class other than its own request
                // type fails here with a ClassCastException.
                List<ResponseMessage> responses = (List<ResponseMessage>) ((ResponseCreator) responseCreator).createResponse(request);
                if (responses != null) {
                    result.addAll(responses);
                }
            }
        }
        return result;
    }

    public interface ResponseCreator<RequestType extends RequestMessage, ResponseType extends ResponseMessage> {
        List<ResponseType> createResponse(RequestType request);
    }

    /**
     * Duplicates are kept, so registering the same creator twice makes it run twice for each
     * request.
     */
    public void addResponseCreator(Class<? extends RequestMessage> requestClass, ResponseCreator<? extends RequestMessage, ? extends ResponseMessage> responseCreator) {
        List<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>> list = responseCreators.get(requestClass);
        if (list == null) {
            list = new ArrayList<ResponseCreator<? extends RequestMessage, ? extends ResponseMessage>>();
            responseCreators.put(requestClass, list);
        }
        list.add(responseCreator);
    }

    public static abstract class SingleResponseCreator<Q extends RequestMessage, R extends ResponseMessage> implements ResponseCreator<Q, R> {

        @Override
        public List<R> createResponse(Q request) {
            // A null reply becomes a null list rather than an empty one; onRequest treats both
            // alike by skipping nulls.
            R response = createSingleResponse(request);
            List<R> list = null;
            if(response != null) {
                list = new ArrayList<R>();
                list.add(response);
            }
            return list;
        }

        public abstract R createSingleResponse(Q request);
    }

}
