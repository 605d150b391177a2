/*
 * Describes betting limits for one game group: overall and per-position minimum and maximum bets,
 * the coin sizes offered and an override coin, plus two Integer counters, funNoticeGames and
 * funNoticePayouts. All bet and coin values are Longs; nothing here checks that a minimum is at or
 * below its maximum, or that the override coin appears in coinSizes.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class SmartGameLimitsInfo implements IInfo {

	private Integer funNoticeGames;

	private Integer funNoticePayouts;

	private String gameGroup;

	private Long minBet;

	private Long maxBet;

	private Long minPosBet;

	private Long maxPosBet;

	/**
	 * The list is stored by reference, so a caller who changes it after setCoinSizes also changes
	 * this object; order and duplicates are kept as given.
	 */
	private List<Long> coinSizes;

	private Long overrideCoin;

	public Integer getFunNoticeGames() {
		return funNoticeGames;
	}

	public void setFunNoticeGames(Integer funNoticeGames) {
		this.funNoticeGames = funNoticeGames;
	}

	public Integer getFunNoticePayouts() {
		return funNoticePayouts;
	}

	public void setFunNoticePayouts(Integer funNoticePayouts) {
		this.funNoticePayouts = funNoticePayouts;
	}

	public String getGameGroup() {
		return gameGroup;
	}

	public void setGameGroup(String gameGroup) {
		this.gameGroup = gameGroup;
	}

	public Long getMinBet() {
		return minBet;
	}

	public void setMinBet(Long minBet) {
		this.minBet = minBet;
	}

	public Long getMaxBet() {
		return maxBet;
	}

	public void setMaxBet(Long maxBet) {
		this.maxBet = maxBet;
	}

	public Long getMinPosBet() {
		return minPosBet;
	}

	public void setMinPosBet(Long minPosBet) {
		this.minPosBet = minPosBet;
	}

	public Long getMaxPosBet() {
		return maxPosBet;
	}

	public void setMaxPosBet(Long maxPosBet) {
		this.maxPosBet = maxPosBet;
	}

	public List<Long> getCoinSizes() {
		return coinSizes;
	}

	public void setCoinSizes(List<Long> coinSizes) {
		this.coinSizes = coinSizes;
	}

	public Long getOverrideCoin() {
		return overrideCoin;
	}

	public void setOverrideCoin(Long overrideCoin) {
		this.overrideCoin = overrideCoin;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Null fields print as the text null.
		return "GameLimitsInfo [funNoticeGames=" + funNoticeGames + ", funNoticePayouts=" + funNoticePayouts
				+ ", gameGroup=" + gameGroup + ", minBet=" + minBet + ", maxBet=" + maxBet + ", minPosBet="
				+ minPosBet + ", maxPosBet=" + maxPosBet + ", coinSizes=" + coinSizes + ", overrideCoin=" + overrideCoin
				+ "]";
	}

}
