/*
 * Error type for the jackpot flow that passes an integer code to AbstractCasinoGameError.
 */
package com.bralevo.casino.common.types.game.response;

public class MarvelJackpotError extends AbstractCasinoGameError {

	private static final long serialVersionUID = -216962859249435295L;

	public MarvelJackpotError(int errorCode) {
		super(errorCode);
	}

	/**
	 * Without an argument the code is 0.
	 */
	public MarvelJackpotError() {
		super(0);
	}

}
