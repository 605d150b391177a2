package com.bralevo.gateway.api.messages.serialization;

/**
 * Turns the wire form of a message back into a message object.
 */
public interface IMessageDeserializer {

    /**
     * Input and output are untyped; the wire form depends on the protocol.
     */
    Object deserialize(Object message) throws Exception;
}
