/*
 * Free-spin bonus with no trigger reels whose feature win is zeroed after every update, so it
 * holds only the win added since the latest spin. Its state is named "fsb".
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class FSBonusMode extends CompletableFeatureMode {

    public FSBonusMode(int freeSpins) {
        super(freeSpins, null);
    }

    @Override
    public void update() {
        super.update();
        featureWin = 0;
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "fsb");
    }

}
