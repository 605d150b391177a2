/*
 * Holds a player's deposit limits as three lists: current DepositLimit entries, waiting
 * DepositLimit entries and allowed limit strings. The lists are set and read independently with no
 * checks between them.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.DepositLimit;

import java.util.List;

public class GetPlayerDepositLimitGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {
	/**
	 * Current and waiting lists share one element type and are not merged or compared here.
	 */
	private List<DepositLimit> currentLimits;
	private List<DepositLimit> waitingLimits;
	/**
	 * Plain strings rather than DepositLimit objects.
	 */
	private List<String> allowedLimits;

	public List<DepositLimit> getCurrentLimits() {
		return currentLimits;
	}

	public void setCurrentLimits(List<DepositLimit> currentLimits) {
		this.currentLimits = currentLimits;
	}

	public List<DepositLimit> getWaitingLimits() {
		return waitingLimits;
	}

	public void setWaitingLimits(List<DepositLimit> waitingLimits) {
		this.waitingLimits = waitingLimits;
	}

	public List<String> getAllowedLimits() {
		return allowedLimits;
	}

	public void setAllowedLimits(List<String> allowedLimits) {
		this.allowedLimits = allowedLimits;
	}

	/**
	 * Prints the three lists through their own toString; the inherited correlation data is
	 * omitted.
	 */
	@Override
	public String toString() {
		return "GetPlayerDepositLimitGalaxyInfo [currentLimits=" + currentLimits + ", waitingLimits=" + waitingLimits
				+ ", allowedLimits=" + allowedLimits + "]";
	}

}
