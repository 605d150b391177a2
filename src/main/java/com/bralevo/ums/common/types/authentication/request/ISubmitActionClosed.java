package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Submit Action Closed" message, read by the gateway through this interface.
 */
public interface ISubmitActionClosed extends IGalaxyRequest {

	/**
	 * The action id and the window session id are both plain strings.
	 */
	String getActionId();

	String getWindowSessionId();

}
