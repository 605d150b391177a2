/*
 * Error response type holding an integer code, forwarded to the superclass; the no-argument
 * constructor chains to the coded one with code 0.
 */
package com.bralevo.casino.common.types.game.response.gamble;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class DoubleColorSuitError extends AbstractCasinoGameError {
    public DoubleColorSuitError() {
    	this(0); 
	}

	public DoubleColorSuitError(int errorCode) {
		super(errorCode);
	}
}
