/*
 * Error response type for removing a coin from a roulette bet, holding an integer code forwarded
 * to the superclass, with 0 from the no-argument constructor.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class RouletteRemoveCoinError extends AbstractCasinoGameError {
    public RouletteRemoveCoinError() {
		super(0);
	}

	public RouletteRemoveCoinError(final int errorCode) {
		super(errorCode);
	}
}
