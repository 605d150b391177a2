/*
 * Mutable holder for one player's per-network data: a VIP level, a nickname, a player ID, an
 * update flag and a change timestamp. Each field starts null and is filled through its setter,
 * then read back through its getter. No setter checks, trims or converts its value.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data class to hold the info about a player per network
 */
public class GetNetworkPlayerDataInfo extends AbstractCorrelationIdInfo implements IInfo {

    private String networkVipLevel;
    private String networkNickname;
    private String networkPlayerId;
    /**
     * Boxed Boolean, so it has three states: true, false, or null when it was never set.
     */
    private Boolean requestUpdates;
    /**
     * Kept as plain text; no date format is parsed or enforced here.
     */
    private String changeTimestamp;
    
	public void setChangeTimestamp(String changeTimestamp) {
		this.changeTimestamp = changeTimestamp;
	}

	public void setRequestUpdates(Boolean requestUpdates) {
		this.requestUpdates = requestUpdates;
	}

	public void setNetworkPlayerId(String networkPlayerId) {
		this.networkPlayerId = networkPlayerId;
	}

	public void setNetworkNickname(String networkNickname) {
		this.networkNickname = networkNickname;
	}

	public void setNetworkVipLevel(String networkVipLevel) {
		this.networkVipLevel = networkVipLevel;
	}

	public String getNetworkVipLevel() {
		return networkVipLevel;
	}

	public String getNetworkNickname() {
		return networkNickname;
	}

	public String getNetworkPlayerId() {
		return networkPlayerId;
	}

	public Boolean getRequestUpdates() {
		return requestUpdates;
	}

	public String getChangeTimestamp() {
		return changeTimestamp;
	}

	@Override
	public String toString() {
		// Lists all five fields in declaration order; unset ones print as null through string
		// concatenation.
		return "GetNetworkPlayerDataInfo [networkVipLevel=" + networkVipLevel + ", networkNickname=" + networkNickname
		        + ", networkPlayerId=" + networkPlayerId + ", requestUpdates=" + requestUpdates + ", changeTimestamp="
		        + changeTimestamp + "]";
	}
	
}
