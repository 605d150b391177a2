package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Session Validation By Pin Change Request" message, read by the gateway through this interface.
 */
public interface ISessionValidationByPinChangeRequest extends IGalaxyRequest {

	/**
	 * The old and new PIN are sent together in one request.
	 */
	String getNewPin();

	String getOldPin();

}
