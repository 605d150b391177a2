/*
 * Counts down automatic spins, and the mode is active and cancelable from construction. Each
 * update removes one spin, and the mode is complete at exactly zero, so 3 spins complete after
 * three updates. A negative count means play until a feature: update never changes it, and only
 * cancel, which sets zero, completes it.
 */
package com.bralevo.ngm.games.common.slot.model.state;

public class AutoPlayMode extends CompletableMode {

    private int spinsLeft;
    private boolean untilFeature;

    public AutoPlayMode(int autoSpins) {
        super();
        setActive(true);
        setCancelable(true);
        spinsLeft = autoSpins;
        untilFeature = (autoSpins < 0);
    }

    public int getSpinsLeft() {
        return spinsLeft;
    }

    public void setSpinsLeft(int spinsLeft) {
        this.spinsLeft = spinsLeft;
    }

    public boolean isUntilFeature() {
        return untilFeature;
    }

    @Override
    public boolean isComplete() {
        return spinsLeft==0;
    }

    @Override
    public void update() {
        if (!untilFeature) {
            spinsLeft--;
        }
    }

    @Override
    public void cancel() {
        setSpinsLeft(0);
    }

}
