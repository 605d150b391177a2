/*
 * Spin mode for a feature that accumulates wins: while active, each win sets the last-round win
 * and adds to the feature total; before it starts, wins go to a separate game-win total. It is
 * cancelable, so cancelFeatures can cancel it and remove it.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

public class ReelsSpinFeatureMode extends ReelsSpinMode implements IFeatureMode {

    /**
     * Together these fields give getPreviousWin its value: for example, featureWin 500 and
     * lastRoundWin 120 give 380.
     */
    protected long lastRoundWin;
    protected long featureWin;
    protected long gameWin;
    protected List<Slot> winSlots;
    protected List<Integer> triggerReels;

    public ReelsSpinFeatureMode() {
        setCancelable(true);
    }

    public void addSpins(int additionalSpins) {
        spinsLeft += additionalSpins;
    }

    public long getLastRoundWin() {
        return lastRoundWin;
    }

    public void setLastRoundWin(long lastRoundWin) {
        this.lastRoundWin = lastRoundWin;
    }

    public long getFeatureWin() {
        return featureWin;
    }

    public void setFeatureWin(long featureWin) {
        this.featureWin = featureWin;
        // Resetting lastRoundWin keeps getPreviousWin equal to the newly set total.
        this.lastRoundWin = 0;
    }

    public long getPreviousWin() {
        return getFeatureWin() - getLastRoundWin();
    }

    @Override
    public long getGameWin() {
        return gameWin;
    }

    @Override
    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    // Wins while the feature runs count toward the feature; before it starts they belong to the base game.
    public void addWin(long win) {
        if (isActive()) {
            lastRoundWin = win;
            featureWin += win;
        } else {
            gameWin += win;
        }
    }

    public List<Slot> getWinSlots() {
        return winSlots;
    }

    public void setWinSlots(List<Slot> winSlots) {
        this.winSlots = winSlots;
    }

    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    public void setTriggerReels(List<Integer> triggerReels) {
        this.triggerReels = triggerReels;
    }

    public void writeState(JMObject<JMNode> stateObject) {
        // The win totals are written after the spin counters from the parent class.
        super.writeState(stateObject);
        stateObject.put("lastRoundWin", getLastRoundWin());
        stateObject.put("featureWin", getFeatureWin());
        stateObject.put("gameWin", getGameWin());
    }
}
