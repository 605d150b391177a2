package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Player Timeout Request" message, read by the gateway through this interface.
 */
public interface IGetPlayerTimeoutRequest extends IGalaxyRequest {

	/**
	 * Boxed Integer, so it may be null; no range is enforced here.
	 */
	Integer getCount();

}
