package com.bralevo.gateway.api.messages.serialization;

/**
 * Turns a message into its wire form.
 */
public interface IMessageSerializer {

    /**
     * Input and output are untyped; the wire form depends on the protocol.
     */
    Object serialize(Object message) throws Exception;
}
