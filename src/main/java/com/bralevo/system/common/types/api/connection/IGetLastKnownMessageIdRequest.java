package com.bralevo.system.common.types.api.connection;

/**
 * Get last known message Id request.
 */
public interface IGetLastKnownMessageIdRequest {

}
