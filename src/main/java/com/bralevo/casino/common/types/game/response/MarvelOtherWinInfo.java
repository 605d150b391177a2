/*
 * Response holder for a jackpot win seen by the client: its level, the total, whether it was won
 * here, a waiting time, the winner's user name and a message, added to the shared game info.
 * toString logs every field and then the parent's output.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;

public class MarvelOtherWinInfo extends AbstractCasinoGameInfo {

	private Integer winLevel;
	private Long totalWin;
	/**
	 * Boxed Boolean, so it has three states: true, false, or null when not set; unboxing a null
	 * value into a boolean throws.
	 */
	private Boolean wonHere;
	private Long waitingTime;
	private String winnerUsername;
	private String message;
	
	public Integer getWinLevel() {
		return winLevel;
	}

	public void setWinLevel(Integer winLevel) {
		this.winLevel = winLevel;
	}

	public Long getTotalWin() {
		return totalWin;
	}

	public void setTotalWin(Long totalWin) {
		this.totalWin = totalWin;
	}
	
	public Boolean getWonHere() {
		return wonHere;
	}

	public void setWonHere(Boolean wonHere) {
		this.wonHere = wonHere;
	}

	public Long getWaitingTime() {
		return waitingTime;
	}

	public void setWaitingTime(Long waitingTime) {
		this.waitingTime = waitingTime;
	}

	public String getWinnerUsername() {
		return winnerUsername;
	}

	public void setWinnerUsername(String winnerUsername) {
		this.winnerUsername = winnerUsername;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	@GwtIncompatible 
	@Override
	public String toString() {
		// Strings are wrapped in single quotes while numbers and the flag are not, for example
		// winLevel=2, wonHere=true, winnerUsername='abc'; the parent's toString is appended before
		// the closing brace.
		final StringBuilder sb = new StringBuilder("MarvelOtherWinInfo{");
		sb.append("winLevel=").append(winLevel);
		sb.append(", totalWin=").append(totalWin);
		sb.append(", wonHere=").append(wonHere);
		sb.append(", waitingTime=").append(waitingTime);
		sb.append(", winnerUsername='").append(winnerUsername).append('\'');
		sb.append(", message='").append(message).append('\'');
		sb.append(", ").append(super.toString());
		sb.append('}');
		return sb.toString();
	}
}
