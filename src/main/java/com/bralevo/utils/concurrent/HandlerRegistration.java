package com.bralevo.utils.concurrent;

/**
 * Returned when a handler is registered; removeHandler unregisters it.
 */
public interface HandlerRegistration {

    void removeHandler();
}
