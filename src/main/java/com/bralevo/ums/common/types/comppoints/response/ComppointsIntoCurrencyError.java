/*
 * Error type built on OGPBaseUmsgwError that also implements ISynchronousCorrelationIdData, and
 * both constructors only delegate to the base.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class ComppointsIntoCurrencyError extends OGPBaseUmsgwError implements
		ISynchronousCorrelationIdData {

	public ComppointsIntoCurrencyError() {
		super();
	}

	/**
	 * Passes the code and message straight to the base class.
	 */
	public ComppointsIntoCurrencyError(int errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
	
}
