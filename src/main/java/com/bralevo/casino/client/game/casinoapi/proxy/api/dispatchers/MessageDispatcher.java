package com.bralevo.casino.client.game.casinoapi.proxy.api.dispatchers;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.bralevo.casino.client.game.casinoapi.proxy.api.json.serialize.JsonSerializer;
import com.bralevo.casino.common.types.game.common.mathless.requests.AbstractCorrelationRequest;

import java.util.Map;

/**
 * MessageDispatcher builds the JSON message sent from client to server for a request
 */
public abstract class MessageDispatcher<R extends AbstractCorrelationRequest> implements IMessageDispatcher<R> {

    /**
     * Created in the constructor and shared by every dispatchMessage call on this instance.
     */
    protected JsonSerializer jsonSerializer;

    /**
     * getRequestClass is called from the constructor, so subclasses must return it without relying
     * on their own fields, which are not yet set at this point.
     */
    public MessageDispatcher() {
        // check not null
        if (getRequestClass() == null) {
            // Fails at construction, so a dispatcher can never be registered under a null key in
            // MessageDispatcherFactory.
            throw new NullPointerException("Can not create dispatchers for request class null");
        }
        // initialize the serializer
        jsonSerializer = new JsonSerializer();
    }

    /**
     * Final so every request goes out in the same envelope; subclasses change only the gameData
     * part through mapRequestToJSONTree.
     */
    @Override
    public final JSONObject dispatchMessage(R request) {
        // construct the gamedata message
        JSONObject rootObj = new JSONObject();
        // The ID is sent as a JSON string, not a number, e.g. 42 becomes "42".
        rootObj.put("correlationId", new JSONString(String.valueOf(request.getID())));
        JSONObject data = new JSONObject();
        data.put("_type", new JSONString("com.pt.casino.platform.game.GameRequest"));
        data.put("windowId", new JSONString(request.getWindowId()));
        // The tree is serialized to text and parsed back strictly, so a tree that yields malformed
        // JSON throws here rather than being sent.
        data.put("gameData", JSONParser.parseStrict(jsonSerializer.serialize(mapRequestToJSONTree(request))));
        rootObj.put("data", data);
        // return the json object
        return rootObj;
    }

    /**
     * mapRequestToJSONTree - maps the request object to json tree
     * 
     * @param request - the request object to map
     * @return a generic and serializable json tree
     */
    protected abstract Map<String, Object> mapRequestToJSONTree(R request);

}
