/*
 * Error response type for this gamble action that only carries an integer code, passed on to the
 * superclass; the no-argument constructor delegates with code 0.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleCheckError extends AbstractCasinoGameError {
	public DoubleCheckError() {
		this(0);
	}

	public DoubleCheckError(int errorCode) {
		super(errorCode);
	}
}
