package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Request to recover a password; the player is identified by namespace, user name, email,
 * verification answer and birth date.
 */
public interface IForgotPasswordRequest extends IGalaxyRequest {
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
	 * @return verification answer
	 */
	String getVerificationAnswer();

	/**
	 * 
	 * @return birth date
	 */
	String getBirthDate();

	/**
	 * Boxed Boolean, so null is possible and means the mode was not given.
	 */
	Boolean getRealMode();

}
