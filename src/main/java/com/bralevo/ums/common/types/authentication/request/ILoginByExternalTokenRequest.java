package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Fields of the UMS gateway "Login By External Token Request" message, read by the gateway through this interface.
 */
public interface ILoginByExternalTokenRequest extends IUmsLoginRequest {

	String getExternalToken();

	String getUserName();

	/**
	 * Boxed Boolean, so readers must handle null as well as true and false.
	 */
	Boolean getWaitingMessages();

	String getEmail();

}
