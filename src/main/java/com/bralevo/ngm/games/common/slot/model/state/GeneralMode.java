/*
 * Base-game mode, active from construction, that GameState pushes as the bottom of a new or reset
 * mode stack. Its state is named "regular".
 */
package com.bralevo.ngm.games.common.slot.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

public class GeneralMode extends AbstractMode {

    public GeneralMode() {
        super();
        setActive(true);
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        super.writeState(stateObject);
        stateObject.put("name", "regular");
    }

}
