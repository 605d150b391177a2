package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Start Forgot Email Request" message, read by the gateway through this interface.
 */
public interface IStartForgotEmailRequest extends IGalaxyRequest {

	String getCasinoName();

	String getUserName();

	String getCellPhone();

	/**
	 * The birth date is a String; this interface fixes no format for it.
	 */
	String getBirthDate();

}
