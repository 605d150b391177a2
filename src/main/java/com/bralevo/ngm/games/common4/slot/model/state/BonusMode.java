/*
 * Tracks a bonus feature's winnings in two totals, routed by whether the mode is active, and
 * stores the trigger reels and win slots set by callers. writeState adds both totals to the state
 * written by SlotMode.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;

import java.util.List;

/**
 * Bonus game mode.
 */
public class BonusMode extends SlotMode implements IFeatureMode {

    protected long featureWin;
    protected long gameWin;
    protected List<Integer> triggerReels;
    protected List<Slot> winSlots;

    public BonusMode() {
        // Bonus modes are created as cancelable.
        setCancelable(true);
    }

    @Override
    public long getFeatureWin() {
        return featureWin;
    }

    @Override
    public void setFeatureWin(long featureWin) {
        this.featureWin = featureWin;
    }

    @Override
    public long getGameWin() {
        return gameWin;
    }

    @Override
    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    @Override
    public void addWin(long win) {
        // While the bonus is active, wins go to the feature total; otherwise they go to the base
        // game total.
        if (isActive()) {
            featureWin += win;
        } else {
            gameWin += win;
        }
    }

    @Override
    public List<Slot> getWinSlots() {
        return winSlots;
    }

    @Override
    public void setWinSlots(List<Slot> winSlots) {
        this.winSlots = winSlots;
    }

    @Override
    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    @Override
    public void setTriggerReels(List<Integer> triggerReels) {
        this.triggerReels = triggerReels;
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        // The win totals are written after the base state, under the keys featureWin and gameWin.
        stateObject.put("featureWin", getFeatureWin());
        stateObject.put("gameWin", getGameWin());
    }
}
