/*
 * One-spin re-spin variant whose update counts a played spin but never lowers the remaining one,
 * so it completes only through cancel or setSpinsLeft. Its wins always go to the feature win.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class WavesMode extends ReSpinMode {

    protected int tempWinRange;
    protected int totalWinRange;

    public WavesMode() {
        super(1, null);
    }

    @Override
    public void update() {
        spinsPlayed++;
        totalWinRange = tempWinRange;
    }

    @Override
    public void addWin(long win) {
        lastRoundWin = win;
        featureWin += win;
    }

    public int getTotalWinRange() {
        return totalWinRange;
    }

    public void setTotalWinRange(int totalWinRange) {
        // The range is only staged here; getTotalWinRange shows it after the next update.
        this.tempWinRange = totalWinRange;
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "waves");
    }

}
