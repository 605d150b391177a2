package com.bralevo.core.common.types.api;

/**
 * Payload answered synchronously and matched to its request by correlation id.
 */
public interface ISynchronousCorrelationIdData extends IData {
}
