package com.bralevo.core.common.types.api;

/**
 * Payload of a successful response or a notification.
 */
public interface IInfo extends IData {
}
