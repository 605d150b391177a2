/*
 * Info response carrying a game's betting limits: overall and per-position minimum and maximum
 * bets, allowed coin sizes, an override coin, two fun notice counts, a game group name, and
 * roulette and side bet limit objects. altLimits nests more GameLimitsInfo objects, so one
 * response can hold several alternative limit sets of the same shape. toString prints every field
 * and recurses into altLimits through the list's own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class GameLimitsInfo implements IInfo {

	/**
	 * Must stay acyclic: an instance reachable from its own altLimits would make toString recurse
	 * until the stack overflows.
	 */
	private List<GameLimitsInfo> altLimits;
	private Long overrideCoin;
	private Integer funNoticeGames;
	private Integer funNoticePayouts;
	private String gameGroup;
	/**
	 * Nothing ties minBet to maxBet or minPosBet to maxPosBet; the setters accept any values,
	 * including null.
	 */
	private Long minBet;
	private Long maxBet;
	private Long minPosBet;
	private Long maxPosBet;
	/**
	 * Kept by reference as passed in; an empty list and null remain distinct states.
	 */
	private List<Long> coinSizes;
	private List<RouletteLimits> rouletteLimits;
	private SidebetLimits sidebetLimits;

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

	public List<RouletteLimits> getRouletteLimits() {
		return rouletteLimits;
	}

	public void setRouletteLimits(List<RouletteLimits> rouletteLimits) {
		this.rouletteLimits = rouletteLimits;
	}

	public SidebetLimits getSidebetLimits() {
		return sidebetLimits;
	}

	public void setSidebetLimits(SidebetLimits sidebetLimits) {
		this.sidebetLimits = sidebetLimits;
	}

	public List<GameLimitsInfo> getAltLimits() {
		return altLimits;
	}

	public void setAltLimits(List<GameLimitsInfo> altLimits) {
		this.altLimits = altLimits;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// altLimits is declared first but printed last, so the output order differs from
		// declaration order.
		return "GameLimitsInfo [funNoticeGames=" + funNoticeGames + ", funNoticePayouts=" + funNoticePayouts + ", gameGroup=" + gameGroup + ", minBet=" + minBet + ", maxBet=" + maxBet + ", minPosBet=" + minPosBet + ", maxPosBet=" + maxPosBet + ", coinSizes=" + coinSizes + ", overrideCoin=" + overrideCoin + ", rouletteLimits=" + rouletteLimits + ", sidebetLimits=" + sidebetLimits + ", altLimits=" + altLimits + "]";
	}

}
