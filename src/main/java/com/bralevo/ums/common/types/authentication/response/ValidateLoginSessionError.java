/*
 * Error type built on OGPBaseUmsgwError, with an empty constructor and one that passes a code and
 * message to the base.
 */
package com.bralevo.ums.common.types.authentication.response;

public class ValidateLoginSessionError extends OGPBaseUmsgwError {
	
	public ValidateLoginSessionError(){
		
	}
	
	public ValidateLoginSessionError(int errorCode, String errorMessage){
		super(errorCode, errorMessage);
	}

	/**
	 * Reads every value through the inherited getters, so the output reflects whatever the base
	 * class holds.
	 */
	@Override
	public String toString() {
		return "ValidateLoginSessionError [getErrorCode()=" + getErrorCode() + ", getErrorMessage()="
				+ getErrorMessage() + ", getMessage()=" + getMessage() + ", getUserErrors()=" + getUserErrors()
				+ "]";
	}

}
