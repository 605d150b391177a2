/*
 * Data record for a jackpot event with a level, a total jackpot win and a waiting time, all
 * nullable.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

public class RayJackpotData implements IData {

	/**
	 * If instances are serialized, changing this fixed id makes copies written earlier fail to
	 * load.
	 */
	private static final long serialVersionUID = -8786884870956124917L;

	private Integer level;
	private Long totalJpWin;
	private Long waitingTime;

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Long getTotalJpWin() {
		return totalJpWin;
	}

	public void setTotalJpWin(Long totalJpWin) {
		this.totalJpWin = totalJpWin;
	}

	public Long getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(Long waitingTime) {
		this.waitingTime = waitingTime;
	}

	@GwtIncompatible 
	@Override
	public String toString() {
		// All three values are printed as they are, so null ones print as null.
		return "RayJackpotData [level=" + level + ", totalJpWin=" + totalJpWin + ", waitingTime=" + waitingTime + "]";
	}

}
