/*
 * Error type built on OGPBaseUmsgwError, with an empty constructor and one that passes a code and
 * message to the base.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetCompPointsConversionDetailsError extends
		OGPBaseUmsgwError {

	private static final long serialVersionUID = 1L;
	
	public GetCompPointsConversionDetailsError(){
	}
	
	public GetCompPointsConversionDetailsError(int errorCode, String errorMessage){
		super(errorCode, errorMessage);
	}

}
