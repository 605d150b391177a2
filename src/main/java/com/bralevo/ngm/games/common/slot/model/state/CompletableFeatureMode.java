/*
 * Base for spin-counted features that also splits wins. While the mode is active, each win becomes
 * the last round win and adds to the feature win; while it is inactive, the win adds to the game
 * win. Each update spends one spin and counts it as played. The mode is complete once no spins
 * remain, and cancel zeroes the remaining spins after the parent's cancel. writeState adds the win
 * and spin counters but not the trigger reels.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class CompletableFeatureMode extends CompletableMode {

    protected long featureWin;
    protected long gameWin;
    protected long lastRoundWin;
    protected int spinsPlayed;
    protected int spinsLeft;
    protected List<Integer> triggerReels;

    public CompletableFeatureMode(int spinsLeft, List<Integer> triggerReels) {
        super();
        this.spinsLeft = spinsLeft;
        this.triggerReels = triggerReels;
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
        // Setting the feature total clears the last round win, so getPreviousWin then equals the
        // new total.
        this.lastRoundWin = 0;
    }

    public long getPreviousWin() {
        // Gives the feature win before the latest round: a feature win of 150 after a round of 50
        // gives 100.
        return getFeatureWin()-getLastRoundWin();
    }

    public long getGameWin() {
        return gameWin;
    }

    public void setGameWin(long gameWin) {
        this.gameWin = gameWin;
    }

    public void addWin(long win) {
        if (isActive()) {
            lastRoundWin = win;
            featureWin += win;
        } else {
            gameWin += win;
        }
    }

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

    public List<Integer> getTriggerReels() {
        return triggerReels;
    }

    public void setTriggerReels(List<Integer> triggerReels) {
        this.triggerReels = triggerReels;
    }

    @Override
    public boolean isComplete() {
        // Uses <= so that counts driven below zero still count as complete.
        return spinsLeft<=0;
    }

    @Override
    public void update() {
        spinsLeft--;
        spinsPlayed++;
    }

    @Override
    public void cancel() {
        super.cancel();
        setSpinsLeft(0);
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("lastRoundWin", getLastRoundWin());
        stateObject.put("featureWin", getFeatureWin());
        stateObject.put("gameWin", getGameWin());
        stateObject.put("spinsLeft", getSpinsLeft());
        stateObject.put("spinsPlayed", getSpinsPlayed());
    }

}
