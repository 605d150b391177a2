package com.bralevo.nativeclient.event;

/**
 * Marker of the handler interfaces that NCEventBus routes events to.
 */
public interface Handler {
}
