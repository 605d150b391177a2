package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

/**
 * Fields of the UMS gateway "Get Remaining Limits Request" message, read by the gateway through this interface.
 */
public interface IGetRemainingLimitsRequest extends IGalaxyRequest {

	/**
	 * Uses LimitDescription from the response pojo package, not a request type.
	 */
	List<LimitDescription> getLimitDescriptions();

}
