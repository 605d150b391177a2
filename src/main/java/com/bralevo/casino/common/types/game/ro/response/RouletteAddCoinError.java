/*
 * Error response type for adding a coin to a roulette bet, holding an integer code forwarded to
 * the superclass, with 0 used by the no-argument constructor.
 */
package com.bralevo.casino.common.types.game.ro.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class RouletteAddCoinError extends AbstractCasinoGameError {
    public RouletteAddCoinError() {
		super(0);
	}

	public RouletteAddCoinError(final int errorCode) {
		super(errorCode);
	}
}
