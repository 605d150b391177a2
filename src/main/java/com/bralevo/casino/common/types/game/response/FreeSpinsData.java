/*
 * Data holder describing a free spins round: spin count, coin size, total bet, row values, game
 * and free spin wins, trigger reels, coins, multiplier, mode and start bonus. Every field is a
 * nullable boxed value or list reference with protected access, so subclasses can read and set
 * them directly. The accessors only store and return references, and toString prints all eleven
 * fields in declaration order.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class FreeSpinsData implements IData {
	protected Integer numFreeSpins;
	protected Long coinsize;
	protected Long totalBet;
	/**
	 * The lists are stored by reference, so changes made through a getter's result alter this
	 * object's state.
	 */
	protected List<Integer> rows;
	protected Long gamewin;
	protected Long freespinwin;
	protected List<Integer> freespinTriggerReels;
	protected Integer coins;
	protected Integer multiplier;
	protected Integer mode;
	protected Integer startBonus;

	/**
	 * The setters do no range checks, so null or negative counts are stored unchanged.
	 */
	public void setNumFreeSpins(Integer numFreeSpins) {
		this.numFreeSpins = numFreeSpins;
	}

	public Long getCoinsize() {
		return coinsize;
	}

	public void setCoinsize(Long coinsize) {
		this.coinsize = coinsize;
	}

	public Long getTotalBet() {
		return totalBet;
	}

	public void setTotalBet(Long totalBet) {
		this.totalBet = totalBet;
	}

	public List<Integer> getRows() {
		return rows;
	}

	public void setRows(List<Integer> rows) {
		this.rows = rows;
	}

	public Long getGamewin() {
		return gamewin;
	}

	public void setGamewin(Long gamewin) {
		this.gamewin = gamewin;
	}

	public Long getFreespinwin() {
		return freespinwin;
	}

	public void setFreespinwin(Long freespinwin) {
		this.freespinwin = freespinwin;
	}

	public List<Integer> getFreespinTriggerReels() {
		return freespinTriggerReels;
	}

	public void setFreespinTriggerReels(List<Integer> freespinTriggerReels) {
		this.freespinTriggerReels = freespinTriggerReels;
	}

	public Integer getCoins() {
		return coins;
	}

	public void setCoins(Integer coins) {
		this.coins = coins;
	}

	public Integer getMultiplier() {
		return multiplier;
	}

	public void setMultiplier(Integer multiplier) {
		this.multiplier = multiplier;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public Integer getStartBonus() {
		return startBonus;
	}

	public void setStartBonus(Integer startBonus) {
		this.startBonus = startBonus;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Plain string concatenation prints null for any field that was never set.
		return "FreeSpinsData [numFreeSpins=" + numFreeSpins + ", coinsize=" + coinsize + ", totalBet=" + totalBet + ", rows=" + rows + ", gamewin=" + gamewin + ", freespinwin=" + freespinwin + ", freespinTriggerReels=" + freespinTriggerReels + ", coins=" + coins + ", multiplier=" + multiplier + ", mode=" + mode + ", startBonus=" + startBonus + "]";
	}

	public Integer getNumFreeSpins() {
		return numFreeSpins;
	}
}
