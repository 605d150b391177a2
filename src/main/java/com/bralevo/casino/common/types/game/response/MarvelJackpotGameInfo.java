/*
 * Response holder for a jackpot game result: winning level, total win, start time and two integer
 * lists, added to the shared casino game info. Values come in through the setters and are read
 * back unchanged. toString lists all of them and then the parent's fields.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

import java.util.List;

public class MarvelJackpotGameInfo extends AbstractCasinoGameInfo {
	private Integer winningLevel;
	private Long totalWin;
	private Long startTime;
	/**
	 * Both lists are stored and returned as the same references the caller passed, so later
	 * changes to those lists show through this object.
	 */
	private List<Integer> reelInfo;
	private List<Integer> spinSymbols;

	public List<Integer> getSpinSymbols() {
		return spinSymbols;
	}

	public void setSpinSymbols(List<Integer> spinSymbols) {
		this.spinSymbols = spinSymbols;
	}

	public Integer getWinningLevel() {
		return winningLevel;
	}

	public Long getTotalWin() {
		return totalWin;
	}

	public Long getStartTime() {
		return startTime;
	}

	public List<Integer> getReelInfo() {
		return reelInfo;
	}

	public void setWinningLevel(Integer winningLevel) {
		this.winningLevel = winningLevel;
	}

	public void setTotalWin(Long totalWin) {
		this.totalWin = totalWin;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setReelInfo(List<Integer> reelInfo) {
		this.reelInfo = reelInfo;
	}

	@GwtIncompatible 
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("MarvelJackpotGameInfo [winningLevel=");
		builder.append(winningLevel);
		builder.append(", totalWin=");
		builder.append(totalWin);
		builder.append(", startTime=");
		builder.append(startTime);
		builder.append(", reelInfo=");
		builder.append(reelInfo);
		builder.append(", spinSymbols=");
		builder.append(spinSymbols);
		// The parent's fields come last, after the lists, inside the same brackets.
		builder.append(", ").append(super.toString());
		builder.append("]");
		return builder.toString();
	}

}
