package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Opens an online password-recovery session.
 */
public interface IStartOnlineForgotPasswordSessionRequest extends IGalaxyRequest {

	/**
	 * 
	 * @return ums namespace
	 */
	String getCasinoName();

	/**
	 * 
	 * @return Player's user name
	 */
	String getUserName();

	/**
	 * 
	 * @return player email
	 */
	String getEmail();

	/**
	 * 
	 * @return birth date
	 */
	String getBirthDate();

	/**
	 * Integer here while IForgotPasswordRequest uses Boolean for the same name, so callers must
	 * not assume one type.
	 */
	Integer getRealMode();
}
