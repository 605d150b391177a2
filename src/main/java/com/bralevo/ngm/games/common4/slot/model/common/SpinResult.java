/*
 * Bundles the outcome of one spin: the total win and the list of round wins are stored here, while
 * the bet, display and reel stops are read live from the engine on each call. The win range is
 * asked of the engine on first use and cached until the total changes.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;

import java.util.ArrayList;
import java.util.List;

public class SpinResult implements ISpinResult {

    private SlotEngine slotEngine;
    private long totalWin;
    private List<RoundWin> roundWins;
    private Integer winRange;

    /**
     * slotEngine stays null here, so the engine-backed getters need the three-argument
     * constructor.
     */
    public SpinResult() {
        roundWins = new ArrayList<>();
    }

    public SpinResult(SlotEngine engine, long totalWin, List<RoundWin> wins) {
        this.slotEngine = engine;
        this.totalWin = totalWin;
        this.roundWins = new ArrayList<>(wins);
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
            // Clearing the cache makes the next getWinRange recompute for the new total; setting
            // the same value keeps the cached range.
            winRange = null;
        }
    }

    @Override
    public int getWinRange() {
        if (winRange == null) {
            // Computed on the first call only; later calls return the cached value until
            // setTotalWin changes the total.
            winRange = slotEngine.getWinRange(getTotalWin());
        }
        return winRange;
    }

}
