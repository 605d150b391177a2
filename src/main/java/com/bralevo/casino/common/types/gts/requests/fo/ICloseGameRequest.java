package com.bralevo.casino.common.types.gts.requests.fo;

/**
 * GTS fixed-odds close game request.
 */
public interface ICloseGameRequest {
}
