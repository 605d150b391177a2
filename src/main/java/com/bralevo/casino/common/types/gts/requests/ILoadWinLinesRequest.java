package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS load win lines request.
 */
public interface ILoadWinLinesRequest {
}
