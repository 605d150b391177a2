package com.bralevo.core.client.socket;

import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

import java.util.concurrent.Callable;

/**
 * A runnable for processing the received message.
 * The class decodes, de-serializes and sends the received message.
 * The actual processing of the message logic is done in the connector.
 */
public class SocketWorker implements Callable<Object>, Runnable {

    /** {@link IMessageDeserializer} de-serialize instance */
    private final IMessageDeserializer deserializer;
    /** {@link IDecoder} instance */
    private final IDecoder decoder;
    /** Received message bytes */
    private final byte[] frame;
    /** Callback that will receive the message after all transformation */
    private final IEventDispatcherCallback callback;

    public SocketWorker(byte[] frame, IMessageDeserializer deserializer,
                        IDecoder decoder,
                        IEventDispatcherCallback callback) {
        this.deserializer = deserializer;
        this.decoder = decoder;
        this.frame = frame;
        this.callback = callback;
    }

    @Override
    public Object call() throws Exception {
        // A null result at either step means the frame yields no message, and it is skipped
        // quietly.
        Object message = decoder.decode(frame);
        if (message == null) return Boolean.FALSE;

        Object result = deserializer.deserialize(message);
        if (result == null) return Boolean.FALSE;

        callback.messageReceived(result);
        return Boolean.TRUE;
    }

    @Override
    public void run() {
        // As a Runnable, exceptions, including those thrown by the callback, are sent to
        // onThrowabe rather than being lost in the executor.
        try {
            call();
        } catch (Throwable e) {
            callback.onThrowabe(e);
        }
    }
}
