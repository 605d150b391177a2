/*
 * Error type carrying an integer code, built directly on BaseError rather than the casino game
 * error parent; without an argument the code is 0.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class ItalyFunBonusError extends BaseError {


	public ItalyFunBonusError(int errorCode) {
		super(errorCode);
	}

	public ItalyFunBonusError() {
		super(0);
	}
}
