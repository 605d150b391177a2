/*
 * Cancelable re-spin feature with a spin count and trigger reels. WavesMode extends it, so
 * ReSpinMode type checks in GameState match waves too.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

import java.util.List;

public class ReSpinMode extends CompletableFeatureMode {

    public ReSpinMode(int spinsLeft, List<Integer> triggerReels) {
        super(spinsLeft, triggerReels);
        setCancelable(true);
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "re-spin");
    }

}
