/*
 * Casino game error carrying only an error code, 0 when built without arguments.
 */
package com.bralevo.casino.common.types.game.response;

public class DialogMessageError extends AbstractCasinoGameError {

	public DialogMessageError(int errorCode) {
		super(errorCode);
	}

	public DialogMessageError() {
		super(0);
	}

}
