/*
 * Jackpot result data: a level, the total jackpot win, a waiting time and a list of integer reel
 * values.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * Implements IData directly instead of extending a game info base, so it carries no common game
 * fields.
 */
public class AogJackpotData implements IData  {

	private static final long serialVersionUID = -1650216327632521985L;

	/**
	 * Every field is a boxed type with no default, so each reads null until its setter runs.
	 */
	private Integer level;
	private Long totalJpWin;
	private Long waitingTime;
	private List<Integer> jpReelInfo;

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

	public List<Integer> getJpReelInfo() {
		return jpReelInfo;
	}

	public void setJpReelInfo(List<Integer> jpReelInfo) {
		this.jpReelInfo = jpReelInfo;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Prints all four fields, and a null list shows as null.
		return "AogJackpotData [level=" + level + ", totalJpWin=" + totalJpWin + ", waitingTime=" + waitingTime
				+ ", jpReelInfo=" + jpReelInfo + "]";
	}
}
