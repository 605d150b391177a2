package com.bralevo.core.client.socket;

/**
 * Turns one received frame into the object the deserializer reads; null skips the frame.
 */
public interface IDecoder {

    /**
     * Returns null to skip the frame; failures are thrown to the caller.
     */
    Object decode(byte[] frame) throws Exception;
}
