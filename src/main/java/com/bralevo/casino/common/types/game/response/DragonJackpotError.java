/*
 * Jackpot casino game error holding just an error code.
 */
package com.bralevo.casino.common.types.game.response;

public class DragonJackpotError extends AbstractCasinoGameError {

	/**
	 * Pinned so that serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = 3815670456724394738L;

	public DragonJackpotError(int errorCode) {
		super(errorCode);
	}

	public DragonJackpotError() {
		super(0);
	}
}
