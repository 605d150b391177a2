/*
 * Error response type holding an integer code, which is passed straight to the superclass; the
 * no-argument constructor delegates to the coded one with 0.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleCollectError extends AbstractCasinoGameError {
	public DoubleCollectError() {
		this(0);
	}

	public DoubleCollectError(int errorCode) {
		super(errorCode);
	}
}
