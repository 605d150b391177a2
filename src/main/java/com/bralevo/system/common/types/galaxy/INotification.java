package com.bralevo.system.common.types.galaxy;

/**
 * Marker of notification payloads pushed by the galaxy services.
 */
public interface INotification {
}
