package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerRgLimitChangeData;

import java.util.List;

/**
 * Fields of the UMS gateway "Set Player Loss Limits Galaxy Request" message, read by the gateway through this interface.
 */
public interface ISetPlayerLossLimitsGalaxyRequest extends IGalaxyRequest {

	String getAction();

	/**
	 * Uses the same PlayerRgLimitChangeData entries as the bet limits galaxy request.
	 */
	List<PlayerRgLimitChangeData> getLimits();

}
