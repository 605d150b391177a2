/*
 * Spin error type that hands its integer code to AbstractCasinoGameError; the no-argument
 * constructor uses 0.
 */
package com.bralevo.casino.common.types.game.response;

public class SpinError extends AbstractCasinoGameError{
	public SpinError(int errorCode) {
		super(errorCode);
	}
	
	public SpinError() {
		super(0);
	}
}
