/*
 * Error type built on BaseError that carries an integer code; without an argument the code is 0.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class ReserveBrokenGamesError extends BaseError {

	public ReserveBrokenGamesError() {
		super(0);
	}

	public ReserveBrokenGamesError(int errorCode) {
		super(errorCode);
	}
}
