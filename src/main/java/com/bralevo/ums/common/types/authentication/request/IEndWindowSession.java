package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "End Window Session" message, read by the gateway through this interface.
 */
public interface IEndWindowSession extends IGalaxyRequest {

	/**
	 * The window session id is a plain string, as in ISubmitActionClosed.
	 */
	String getWindowSessionId();

}
