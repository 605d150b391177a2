package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Terms And Conds Request" message, read by the gateway through this interface.
 */
public interface ITermsAndCondsRequest extends IGalaxyRequest {

	/**
	 * Boxed Boolean, so null is possible besides accept and decline.
	 */
	Boolean getAccept();

	String getTermVersionReference();

}
