/*
 * Poker double error that keeps just a numeric code, which the no-argument constructor sets to 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerDoubleError extends AbstractCasinoGameError {

	public PokerDoubleError(int errorCode) {
		super(errorCode);
	}

	public PokerDoubleError() {
		this(0);
	}
}
