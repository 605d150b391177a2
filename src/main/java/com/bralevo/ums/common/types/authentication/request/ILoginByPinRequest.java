package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Fields of the UMS gateway "Login By Pin Request" message, read by the gateway through this interface.
 */
public interface ILoginByPinRequest extends IUmsLoginRequest {

	String getUserName();

	String getTokenCode();

	/**
	 * Token code and printed token code are separate fields, both plain strings.
	 */
	String getPrintedTokenCode();

	String getPin();

	Boolean getWaitingMessages();

	String getPhone();

}
