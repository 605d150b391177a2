package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Authenticate Request" message, read by the gateway through this interface.
 */
public interface IAuthenticateRequest extends IGalaxyRequest {

	/**
	 * Primitive int and boolean, so these fields always have a value and are never null.
	 */
	int getRealMode();

	boolean getCheckTokenValidity();

}
