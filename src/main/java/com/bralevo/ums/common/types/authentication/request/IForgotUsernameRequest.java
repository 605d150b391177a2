package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Request to recover a user name from the email and birth date given.
 */
public interface IForgotUsernameRequest extends IGalaxyRequest {
	/**
	 * 
	 * @return ums namespace
	 */
	String getCasinoName();

	/**
	 * 
	 * @return player email
	 */
	String getEmail();

	/**
	 * 
	 * @return player birth date
	 */
	String getVerificationBirthDate();

}
