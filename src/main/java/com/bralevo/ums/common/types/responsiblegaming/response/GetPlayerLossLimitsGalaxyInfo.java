/*
 * Holds a list of PlayerRgLimit entries as a correlated response.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerLossLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Stored by reference without copying; null stays null, and toString prints whatever list is
	 * held.
	 */
	private List<PlayerRgLimit> limits;

	public List<PlayerRgLimit> getLimits() {
		return limits;
	}

	public void setLimits(List<PlayerRgLimit> limits) {
		this.limits = limits;
	}

	@Override
	public String toString() {
		return "GetPlayerLossLimitsGalaxyInfo [limits=" + limits + "]";
	}

}
