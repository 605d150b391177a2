/*
 * Poker double-select error that carries only a numeric code, and the no-argument constructor sets
 * it to 0.
 */
package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class PokerDoubleSelectError extends AbstractCasinoGameError {

	public PokerDoubleSelectError(int errorCode) {
		super(errorCode);
	}

	public PokerDoubleSelectError() {
		this(0);
	}
}
