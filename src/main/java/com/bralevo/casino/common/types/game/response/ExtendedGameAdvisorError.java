/*
 * Casino game error for the extended advisor request, with code 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

public class ExtendedGameAdvisorError extends AbstractCasinoGameError {

	public ExtendedGameAdvisorError(int errorCode) {
		super(errorCode);
	}

	public ExtendedGameAdvisorError() {
		super(0);
	}
}
