package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

/**
 * Extends BaseError rather than AbstractCasinoGameError, so it sits outside the casino game error
 * type.
 */
public class GSBBonusError extends BaseError {

	/**
	 * Constructs a base error with the supplied error code.
	 * 
	 * @param errorCode
	 */
	public GSBBonusError(int errorCode) {
		super(errorCode);
	}

	/**
	 * Constructs a base error with error code 0.
	 */
	public GSBBonusError() {
		super(0);
	}

}
