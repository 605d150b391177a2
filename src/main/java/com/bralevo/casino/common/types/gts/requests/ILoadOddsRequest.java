package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS load odds request.
 */
public interface ILoadOddsRequest {
}
