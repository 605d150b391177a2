/*
 * An error type adding two constructors on top of OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetRemainingLimitsError extends OGPBaseUmsgwError{

	/**
	 * Leaves the code and message at whatever the parent's no-argument constructor sets.
	 */
	public GetRemainingLimitsError() {
	}

	/**
	 * Passes the code and message straight to the parent.
	 */
	public GetRemainingLimitsError(int errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
	
}
