package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS close game request.
 */
public interface ICloseGameRequest {
}
