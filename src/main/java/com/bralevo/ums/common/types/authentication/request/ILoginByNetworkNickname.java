package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Fields of the UMS gateway "Login By Network Nickname" message, read by the gateway through this interface.
 */
public interface ILoginByNetworkNickname extends IUmsLoginRequest {

	String getPassword();

	Boolean getWaitingMessages();

	/**
	 * This login carries a nickname and a system id instead of a user name.
	 */
	String getNickname();

	String getSystemId();

}
