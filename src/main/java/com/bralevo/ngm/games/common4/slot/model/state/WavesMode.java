/*
 * Feature spin mode where every win counts as feature win, and where a new win range is held back
 * and becomes visible only on the next update().
 */
package com.bralevo.ngm.games.common4.slot.model.state;

public class WavesMode extends ReelsSpinFeatureMode {

    protected int tempWinRange;
    protected int totalWinRange;

    @Override
    public void update() {
        super.update();
        totalWinRange = tempWinRange;
    }

    @Override
    public void addWin(long win) {
        // Unlike the parent class, this does not check isActive, so no win is ever added to
        // gameWin.
        lastRoundWin = win;
        featureWin += win;
    }

    public int getTotalWinRange() {
        return totalWinRange;
    }

    // The new range only takes effect on the next update().
    public void setTotalWinRange(int totalWinRange) {
        this.tempWinRange = totalWinRange;
    }
}
