package com.bralevo.ums.common.types.authentication.request;

/**
 * Request to change the password of the player behind an already validated login session; the
 * session fields come from IValidateLoginSession.
 */
public interface IChangePasswordRequest extends IValidateLoginSession {
	
	/**
	 * 
	 * @return old password
	 */
	String getOldPassword();

	/**
	 * 
	 * @return new password
	 */
	String getNewPassword();
}
