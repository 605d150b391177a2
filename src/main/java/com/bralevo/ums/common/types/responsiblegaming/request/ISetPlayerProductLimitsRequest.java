package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * Fields of the UMS gateway "Set Player Product Limits Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerProductLimitsRequest extends IGalaxyRequest {

	String getType();

	/**
	 * Entries use PlayerRgProductLimitChangePojo, not the PlayerRgLimitChangeData of bet and loss
	 * limits.
	 */
	List<PlayerRgProductLimitChangePojo> getLimits();

}
