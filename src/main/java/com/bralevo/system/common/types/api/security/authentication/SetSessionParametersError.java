/*
 * Session-parameter error that passes only an error code to BaseError, with no command id or name;
 * the default code is 0.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.system.common.types.api.error.BaseError;

public class SetSessionParametersError extends BaseError {

	/**
	 * Constructor.
	 * 
	 * @param errorCode
	 *            - error code.
	 */
	public SetSessionParametersError(int errorCode) {
		super(errorCode);
	}

	/**
	 * Default constructor.
	 */
	public SetSessionParametersError() {
		super(0);
	}
}
