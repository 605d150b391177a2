/*
 * Error type built on BaseError with an integer code that defaults to 0.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.system.common.types.api.error.BaseError;

public class SetSessionLimitsError extends BaseError {

	public SetSessionLimitsError() {
		super(0);
	}

	public SetSessionLimitsError(int errorCode) {
		super(errorCode);
	}
}
