/*
 * Error response type for a roulette result request, holding an integer code forwarded to the
 * superclass, with 0 from the no-argument constructor.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class RouletteResultError extends AbstractCasinoGameError {
    public RouletteResultError() {
		super(0);
	}

	public RouletteResultError(final int errorCode) {
		super(errorCode);
	}
}
