package com.bralevo.utils.concurrent;

/**
 * Receives one event or value.
 */
public interface Handler<T> {

    /**
     * Future passes itself here on completion; Batch counts finished items this way.
     */
    void handle(T event);
}
