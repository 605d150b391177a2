/*
 * Error response type for the multihand hand-selection step; both constructors pass an integer
 * code to the superclass, the no-argument one passing 0 directly.
 */
package com.bralevo.casino.common.types.game.response.videopokers;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

public class JacksOrBetterMultihandSelectHandError extends AbstractCasinoGameError {

	public JacksOrBetterMultihandSelectHandError(int errorCode) {
		super(errorCode);
	}

	public JacksOrBetterMultihandSelectHandError() {
		super(0);
	}
}
