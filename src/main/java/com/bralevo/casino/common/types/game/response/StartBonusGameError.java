/*
 * Error type for starting a bonus game, passing its integer code to AbstractCasinoGameError, or 0
 * when built without arguments.
 */
package com.bralevo.casino.common.types.game.response;

public class StartBonusGameError extends AbstractCasinoGameError {

	public StartBonusGameError(int errorCode) {
		super(errorCode);
	}
	public StartBonusGameError() {
		super(0);
	}
}
