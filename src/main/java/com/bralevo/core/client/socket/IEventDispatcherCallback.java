package com.bralevo.core.client.socket;

/**
 * Receives the messages read from a connection, and the errors met while reading them.
 */
public interface IEventDispatcherCallback {

    /**
     * Gets each message read from the connection; read errors go to onThrowabe instead.
     */
    void messageReceived(Object message);

    void onThrowabe(Throwable e);
}
