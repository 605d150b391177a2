/*
 * SpinResult that also carries a nested list of integers, reelsSet, kept by reference exactly as
 * passed to the constructor or setter.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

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
