/*
 * Error type that only passes an integer error code to AbstractCasinoGameError, using 0 when built
 * without an argument.
 */
package com.bralevo.casino.common.types.game.response;

public class GetBonusesByContextError extends AbstractCasinoGameError {

	public GetBonusesByContextError() {
		super(0);
	}

	public GetBonusesByContextError(int errorCode) {
		super(errorCode);
	}
}
