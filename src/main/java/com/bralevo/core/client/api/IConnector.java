package com.bralevo.core.client.api;

import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;

/**
 * Connection to the gateway: sends requests, and hands every received message to its event
 * manager; the resolver maps message ids to message classes.
 */
public interface IConnector {

    /**
     * States a connection passes through; getState reports the current one.
     */
    enum State {
        CONNECTING, OPEN, CLOSING, CLOSED
    }

    void connect();

    void disconnect();

    <T extends RequestMessage> void write(T requestMessage);

    /**
     * Message ids are mapped to classes through this resolver.
     */
    ITypeResolver getResolver();

    IEventManager getEventManager();

    State getState();
}
