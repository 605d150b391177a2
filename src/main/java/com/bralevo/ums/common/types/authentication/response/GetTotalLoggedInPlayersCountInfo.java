/*
 * Response reporting how many players are logged in, together with a time string for when that
 * count was calculated. Both values are set and read back with no checks.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetTotalLoggedInPlayersCountInfo extends AbstractCorrelationIdInfo implements IInfo{

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string; no format is parsed or checked here.
	 */
	private String calculationTime;
	/**
	 * Boxed Integer, so it is null until set, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Integer playerCount;
	
	/**
	 * @return the calculationTime
	 */
	public String getCalculationTime() {
		return calculationTime;
	}
	
	/**
	 * @param calculationTime the calculationTime to set
	 */
	public void setCalculationTime(String calculationTime) {
		this.calculationTime = calculationTime;
	}
	
	/**
	 * @return the playerCount
	 */
	public Integer getPlayerCount() {
		return playerCount;
	}
	
	/**
	 * @param playerCount the playerCount to set
	 */
	public void setPlayerCount(Integer playerCount) {
		this.playerCount = playerCount;
	}

    @Override
    public String toString() {
        return "GetTotalLoggedInPlayersCountInfo [calculationTime=" + calculationTime + ", playerCount=" + playerCount + "]";
    }
	
}
