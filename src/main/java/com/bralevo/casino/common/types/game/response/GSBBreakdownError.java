/*
 * Casino game error for the breakdown request, with code 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

public class GSBBreakdownError extends AbstractCasinoGameError {

	public GSBBreakdownError(int errorCode) {
		super(errorCode);
	}

	public GSBBreakdownError() {
		super(0);
	}

}
