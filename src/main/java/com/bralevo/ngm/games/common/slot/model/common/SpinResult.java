/*
 * Bundles one spin's total win and round wins with the engine that produced it, and reads the bet,
 * display and reel stops from that engine on each call. The win range is derived from the total
 * win through the engine and cached until the total changes.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

import java.util.ArrayList;
import java.util.List;

public class SpinResult implements ISpinResult {

	private SlotEngine slotEngine;
	private List<RoundWin> roundWins;
	private long totalWin;
	private Integer winRange;

	public SpinResult() {
		this.roundWins = new ArrayList<>();
	}

	public SpinResult(SlotEngine slotEngine, long totalWin, List<RoundWin> roundWins) {
		this.slotEngine = slotEngine;
		this.totalWin = totalWin;
		// Round wins are copied, and the getter hands out that copy.
		this.roundWins = new ArrayList<>(roundWins);
	}

	@Override
	public IBet getBet() {
		return slotEngine.getBet();
	}

	@Override
	public List<Integer> getReelStops() {
		return getDisplay().getReelStops();
	}

	@Override
	public IDisplay getDisplay() {
		return slotEngine.getDisplay();
	}

	@Override
	public List<RoundWin> getRoundWins() {
		return roundWins;
	}

	@Override
	public long getTotalWin() {
		return totalWin;
	}

	public void setTotalWin(long totalWin) {
		if (this.totalWin != totalWin) {
			this.totalWin = totalWin;
			// Setting the same total keeps the cached range; a new total drops it, so getWinRange
			// asks the engine again.
			winRange = null;
		}
	}

	@Override
	public int getWinRange() {
		if (winRange == null) {
			winRange = slotEngine.getWinRange(getTotalWin());
		}
		return winRange;
	}

}
