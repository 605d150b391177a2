/*
 * Response holding an action string and a list of PlayerRgLimitChangeData entries, both null until
 * their setters run.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class SetPlayerBetLimitsGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

	private String action;
	private List<PlayerRgLimitChangeData> limits;
	

	@Override
    public String toString() {
        // The output begins with the label SetPlayerLossLimitsGalaxyInfo and lists limits before
        // action; a list that was never set prints as limits=null.
        return "SetPlayerLossLimitsGalaxyInfo [limits=" + limits + ", action=" + action + "]";
    }

    public List<PlayerRgLimitChangeData> getLimits() {
		return limits;
	}

	public void setLimits(List<PlayerRgLimitChangeData> limits) {
		this.limits = limits;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}
}
