/*
 * Cancelable bonus feature that reports zero total win and names its state "bonus". It has no spin
 * count, so GameState treats it as finished whenever it is active.
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

public class BonusMode extends AbstractMode {

    public BonusMode() {
        super();
        setCancelable(true);
    }

    public long getTotalWin() {
        return 0;
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "bonus");
    }

}
