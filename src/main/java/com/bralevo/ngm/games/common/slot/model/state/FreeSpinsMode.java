/*
 * Free-spins feature that carries a multiplier, the triggering scatter count and trigger reels,
 * and is cancelable from construction. A retrigger through setMoreFreeSpins both records the extra
 * spins and adds them to the remaining count. The record is cleared on the next update or cancel,
 * which lets GameState report a pending retrigger only until the following spin.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class FreeSpinsMode extends CompletableFeatureMode {

    protected int moreFreeSpins;
    protected int multiplier;
    protected int scatterCount;

    public FreeSpinsMode(int freeSpins, int multiplier, int scatterCount, List<Integer> triggerReels) {
        super(freeSpins, triggerReels);
        setCancelable(true);
        this.multiplier = multiplier;
        this.scatterCount = scatterCount;
    }

    @Deprecated
    public int getFreeSpinsLeft() {
        return getSpinsLeft();
    }

    public int getMultiplier() {
        return multiplier;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public int getScatterCount() {
        return scatterCount;
    }

    public int getMoreFreeSpins() {
        return moreFreeSpins;
    }

    public void setMoreFreeSpins(int moreFreeSpins) {
        this.moreFreeSpins = moreFreeSpins;
        // Adds rather than replaces: 3 spins left plus 5 more gives 8, and a second call adds
        // again.
        spinsLeft += moreFreeSpins;
    }

    @Override
    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    @Override
    public void update() {
        super.update();
        moreFreeSpins = 0;
    }

    @Override
    public void cancel() {
        super.cancel();
        moreFreeSpins = 0;
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "free-spins");
    }

}
