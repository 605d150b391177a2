/*
 * Casino game error for the free spins bonus, holding only an error code.
 */
package com.bralevo.casino.common.types.game.response;

public class FreeSpinsBonusError extends AbstractCasinoGameError {

	public FreeSpinsBonusError(int errorCode) {
		super(errorCode);
	}

	public FreeSpinsBonusError() {
		super(0);
	}
}
