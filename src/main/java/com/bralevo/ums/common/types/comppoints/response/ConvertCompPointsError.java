/*
 * Error type for comp point conversion built on OGPBaseUmsgwError, and both constructors pass
 * straight to the base.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ConvertCompPointsError extends OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;

	public ConvertCompPointsError() {
		super();
	}

	public ConvertCompPointsError(int errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
}
