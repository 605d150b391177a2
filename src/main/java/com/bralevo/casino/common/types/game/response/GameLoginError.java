package com.bralevo.casino.common.types.game.response;

/**
 * Represents the failure of game login.
 */
public class GameLoginError extends AbstractCasinoGameError {

	/**
	 * Default constructor
	 * 
	 * errorCode = 0
	 */
	public GameLoginError() {
		super(0);
	}

	/**
	 * Constructor that sets the error code
	 * 
	 * @param errorCode
	 */
	public GameLoginError(int errorCode) {
		super(errorCode);
	}
}
