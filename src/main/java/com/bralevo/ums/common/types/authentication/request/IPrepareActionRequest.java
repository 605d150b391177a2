package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Prepare Action Request" message, read by the gateway through this interface.
 */
public interface IPrepareActionRequest extends IGalaxyRequest {

	/**
	 * The action name is a free string.
	 */
	String getAction();

	/**
	 * Parameters use StringKeyValuePair, not the UMSStringKeyValuePair used by set session
	 * parameters.
	 */
	List<StringKeyValuePair> getParameters();

	String getCasino();

}
