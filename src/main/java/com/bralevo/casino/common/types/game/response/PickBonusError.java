/*
 * Error type that passes an integer code upward, using 0 when none is given.
 */
package com.bralevo.casino.common.types.game.response;

public class PickBonusError extends AbstractCasinoGameError {

	public PickBonusError(int errorCode) {
		super(errorCode);
	}

	public PickBonusError() {
		super(0);
	}

}
