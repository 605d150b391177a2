/*
 * A spin result that also carries a list of integer lists, kept by reference and replaceable
 * through its setter, alongside the total win and round wins handled by the superclass.
 */
package com.bralevo.ngm.games.common.slot.model.common;

import com.bralevo.ngm.games.common.slot.model.engine.SlotEngine;

import java.util.List;

public class CascadeSpinResult extends SpinResult {

	private List<List<Integer>> reelsSet;

	public CascadeSpinResult(SlotEngine slotEngine, long totalWin, List<RoundWin> roundWins, List<List<Integer>> reelsSet) {
		super(slotEngine, totalWin, roundWins);
		this.reelsSet = reelsSet;
	}

	public List<List<Integer>> getReelsSet() {
		return reelsSet;
	}

	public void setReelsSet(List<List<Integer>> reelsSet) {
		this.reelsSet = reelsSet;
	}

}
