/*
 * Slot mode that counts spins: setFeature loads the spin count from the configured feature,
 * update() uses one spin per round, and the mode is completed at zero spins left. A count of -1 is
 * endless, because update never decrements it, so it never reaches zero. Cancelling forces the
 * count to zero.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.config.Feature;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsSpinFeature;

public class ReelsSpinMode extends SlotMode {

    protected int spinsLeft;
    protected int spinsPlayed;
    protected Float winMultiplier;

    public int getSpinsLeft() {
        return spinsLeft;
    }

    public void setSpinsLeft(int spinsLeft) {
        this.spinsLeft = spinsLeft;
    }

    public int getSpinsPlayed() {
        return spinsPlayed;
    }

    public void setSpinsPlayed(int spinsPlayed) {
        this.spinsPlayed = spinsPlayed;
    }

    // A spins count of -1 means the mode never runs out of spins.
    public boolean isEndless() {
        return spinsLeft == -1;
    }

    public boolean isCompleted() {
        return spinsLeft == 0;
    }

    /**
     * For example, with 3 spins left one update leaves 2 left and adds one to spinsPlayed; an
     * endless mode only adds to spinsPlayed.
     */
    public void update() {
        if (!isEndless()) {
            spinsLeft--;
        }
        spinsPlayed++;
    }

    @Override
    public void cancel() {
        super.cancel();
        // Forcing zero makes isCompleted true, so a cancelled mode that stays on the stack reads
        // as finished.
        setSpinsLeft(0);
    }

    @Override
    public ReelsSpinFeature getFeature() {
        return (ReelsSpinFeature) super.getFeature();
    }

    @Override
    public void setFeature(Feature feature) {
        super.setFeature(feature);
        // Each call resets spinsLeft to the feature's configured count, discarding any progress;
        // this also requires the feature to be a ReelsSpinFeature.
        setSpinsLeft(getFeature().getSpinsCount());
    }

    public boolean isAutoSpin() {
        return getFeature().isAutoSpin();
    }

    public float getWinMultiplier() {
        // A multiplier set on this mode overrides the feature's value, and setting null falls back
        // to the feature's value.
        return winMultiplier != null ? winMultiplier : getFeature().getWinMultiplier();
    }

    public void setWinMultiplier(Float winMultiplier) {
        this.winMultiplier = winMultiplier;
    }

    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("spinsLeft", getSpinsLeft());
        stateObject.put("spinsPlayed", getSpinsPlayed());
        stateObject.put("winMultiplier", getWinMultiplier());
    }
}
