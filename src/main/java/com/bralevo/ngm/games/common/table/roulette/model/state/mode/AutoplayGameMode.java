/*
 * Autoplay mode that counts a fixed number of spins down from its start value and carries a
 * force-stop flag.
 */
package com.bralevo.ngm.games.common.table.roulette.model.state.mode;

import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;

public class AutoplayGameMode extends BaseGameMode {

	protected int spinsLeft;
	protected final int totalSpins;

	protected boolean forceStop;


	public AutoplayGameMode(int totalSpins) {
		this.totalSpins = totalSpins;
		this.spinsLeft = totalSpins;
	}


	public int getTotalSpins() {
		return totalSpins;
	}

	public int getSpinsLeft() {
		return spinsLeft;
	}

	public void setSpinsLeft(int spinsLeft) {
		this.spinsLeft = spinsLeft;
	}

	public int decreaseSpinsLeft() {
		// Pre-decrement returns the new count: with 10 spins left it becomes 9 and 9 is returned.
		// Nothing keeps it from going below zero.
		return --spinsLeft;
	}

	public boolean isAutoplayUntilFeature() {
		// A special spinsLeft value from config marks autoplay until a feature. Any later
		// decrement changes spinsLeft, and this then reads false.
		return spinsLeft == RouletteConfig.AUTOPLAY_UNTIL_FEATURE;
	}

	public boolean isForceStop() {
		return forceStop;
	}

	public void setForceStop(boolean forceStop) {
		this.forceStop = forceStop;
	}

	@Override
	public String toString() {
		return "AutoplayGameMode{" +
				"totalSpins=" + totalSpins +
				", spinsLeft=" + spinsLeft +
				'}';
	}
}
