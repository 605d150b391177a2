/*
 * FO init-game error that extends GtsBaseError directly, so an instanceof CommonFOBaseError check
 * is false.
 */
package com.bralevo.casino.common.types.gts.response.fo;

import com.bralevo.casino.common.types.gts.response.GtsBaseError;

public class CommonFOInitGameError extends GtsBaseError {

	public CommonFOInitGameError() {
		super();
	}

	public CommonFOInitGameError(String errorMessage, String errorName) {
		super(errorMessage, errorName);
	}
}
