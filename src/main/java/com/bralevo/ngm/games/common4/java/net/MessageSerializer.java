package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.ngm.games.common4.core.net.IMessageSerializer;
import com.bralevo.utils.log.Logger;

/**
 * Tools for serializing and deserializing messages to and from JSON strings
 * based on ITypeResolver implementation.
 * @see ITypeResolver
 * @see RequestMessage
 * @see ResponseMessage
 */
public class MessageSerializer implements IMessageSerializer {

    private GsonMessageDeserializer deserializer;

    private GsonMessageSerializer serializer;

    /**
     * Creates instance of serializer/deserializer based on specified type resolver.
     */
    public MessageSerializer(ITypeResolver resolver) {
        this.deserializer = new GsonMessageDeserializer(resolver);
        // The serializer is a shared instance, while the deserializer is built per resolver.
        this.serializer = GsonMessageSerializer.getInstance();
    }

    /**
     * Converts JSON string into message of appropriate type, if possible.
     * @return instance of message if JSON string is representing message of known type
     * and null otherwise
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ResponseMessage> T fromJson(String jsonStr) {
        T message = null;
        // Any Throwable, not just parse errors, is logged and turns into a null return, so callers
        // must check for null.
        try {
            message = (T) deserializer.deserialize(jsonStr);
        } catch (Throwable t) {
            Logger.error("[MessageSerializer] Cannot deserialize json:\n" + jsonStr);
        }
        return message;
    }

    /**
     * Converts JSON string into expected type message.
     * @param clazz expected type of message, must be supported
     * @return instance of message if JSON string is representing message of known type
     * and null otherwise
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ResponseMessage> T fromJson(String jsonStr, Class<T> clazz) {
        T message = null;
        try {
            // The cast is unchecked; the resolved message type is trusted to match clazz.
            message = (T) deserializer.deserialize(jsonStr, clazz);
        } catch (Throwable t) {
            Logger.error("[MessageSerializer] Cannot deserialize json:\n" + jsonStr);
        }
        return message;
    }

    /**
     * Converts message of any type to JSON string representation.
     * @return JSON string representing message
     */
    @Override
    public <T extends RequestMessage> String toJson(T message) {
        String result = null;
        try {
            // On failure null is returned instead of a JSON string, so the caller must not send
            // the result blindly.
            result = serializer.serialize(message);
        } catch (Exception e) {
            Logger.error("[MessageSerializer] Cannot serialize message");
        }
        return result;
    }

    /**
     * Gets deserializer.
     */
    public GsonMessageDeserializer getDeserializer() {
        return deserializer;
    }

    /**
     * Gets serializer.
     */
    public GsonMessageSerializer getSerializer() {
        return serializer;
    }

}
