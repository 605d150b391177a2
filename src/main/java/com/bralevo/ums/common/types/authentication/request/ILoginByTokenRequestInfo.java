package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;

/**
 * Login request that identifies the player by an existing session token rather than by a password.
 */
public interface ILoginByTokenRequestInfo extends IUmsLoginRequest {

	/**
	 * 
	 * @return session token associated with login request
	 */
	String getSessionToken();
	
	/**
	 * 
	 * @return user name corresponding to session token
	 */
	String getUserName();
	
	/**
	 * 
	 * @return email corresponding to session token
	 */
	String getEmail();
}
