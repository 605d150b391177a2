package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Fields of the UMS gateway "Login By Hash Request" message, read by the gateway through this interface.
 */
public interface ILoginByHashRequest extends IUmsLoginRequest {

	String getUserName();

	String getProvisionalLoginHash();

	/**
	 * Boxed Boolean, so null is possible besides true and false.
	 */
	Boolean getWaitingMessages();

}
