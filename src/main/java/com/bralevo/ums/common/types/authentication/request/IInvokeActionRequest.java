package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Invoke Action Request" message, read by the gateway through this interface.
 */
public interface IInvokeActionRequest extends IGalaxyRequest {

	String getToken();

	/**
	 * The challenge response travels with the token in the same request.
	 */
	String getChallengeResponse();

	String getCasino();

}
