/*
 * Error type that passes an integer code to AbstractCasinoGameError.
 */
package com.bralevo.casino.common.types.game.response;

public class MarvelOtherWinError extends AbstractCasinoGameError {
	
	private static final long serialVersionUID = -3215880660713019243L;
	
	public MarvelOtherWinError(int errorCode) {
		super(errorCode);
	}

	/**
	 * Without an argument the code is 0.
	 */
	public MarvelOtherWinError() {
		super(0);
	}

}
