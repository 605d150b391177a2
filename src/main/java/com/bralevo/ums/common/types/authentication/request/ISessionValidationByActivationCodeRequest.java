package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Session Validation By Activation Code Request" message, read by the gateway through this interface.
 */
public interface ISessionValidationByActivationCodeRequest extends IGalaxyRequest {

	/**
	 * A single string field; the activation code is not parsed here.
	 */
	String getActivationCode();

}
