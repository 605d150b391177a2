package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Create Email Token Request" message, read by the gateway through this interface.
 */
public interface ICreateEmailTokenRequest extends IGalaxyRequest {

	/**
	 * Integer rather than Boolean, so null is possible besides any number.
	 */
	Integer getSendMail();

	String getTemplate();

	String getCasinoName();

	String getUserName();

}
