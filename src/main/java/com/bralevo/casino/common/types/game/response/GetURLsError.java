package com.bralevo.casino.common.types.game.response;

/**
 * Error of the get URLs request; the no-argument form sets error code 0.
 */
public class GetURLsError extends AbstractCasinoGameError {

	public GetURLsError(int errorCode) {
		super(errorCode);
	}

	/**
	 * This chains to the int constructor, so the base always receives an error code.
	 */
	public GetURLsError() {
		this(0);
	}
}
