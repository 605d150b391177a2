/*
 * Extends the reel-spin feature mode with retrigger handling. addSpins records the extra spins and
 * marks the mode inactive, and cancel activates it again while extra spins are pending. Activating
 * the mode clears that count, and the count also changes which auto-start setting and which win
 * total apply.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.model.config.FreeSpinsFeature;

/**
 * Free spins game mode.
 */
public class FreeSpinsMode extends ReelsSpinFeatureMode {

    protected int moreFreeSpins;

    public int getScatterCount() {
        // The scatter count is the number of win slots, so win slots must be set before this is
        // called.
        return getWinSlots().size();
    }

    public int getMoreFreeSpins() {
        return moreFreeSpins;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // A new activation starts with no pending extra spins.
            moreFreeSpins = 0;
        }
    }

    @Override
    public void addSpins(int additionalSpins) {
        super.addSpins(additionalSpins);
        moreFreeSpins = additionalSpins;
        // Deactivated so the retrigger can be presented before play resumes through cancel.
        active = false;
    }

    @Override
    public FreeSpinsFeature getFeature() {
        return (FreeSpinsFeature) super.getFeature();
    }

    @Override
    public boolean isAutoStart() {
        // While extra spins are pending, the feature's own setting for more spins decides
        // auto-start.
        return moreFreeSpins == 0 ? super.isAutoStart() : getFeature().isAutoStartMoreSpins();
    }

    @Override
    public void addWin(long win) {
        // Wins during a pending retrigger still count toward the feature total while the mode is
        // inactive.
        if (isActive() || (moreFreeSpins > 0)) {
            lastRoundWin = win;
            featureWin += win;
        } else {
            gameWin += win;
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (moreFreeSpins > 0) {
            setActive(true);
        }
    }

}
