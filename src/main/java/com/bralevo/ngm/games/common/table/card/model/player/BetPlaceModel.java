/*
 * Builds a bet place's id and interactive flag either from an entry in a config node or from
 * values passed in directly.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class BetPlaceModel {

    protected final int betId;

    protected final boolean interactive;

    public BetPlaceModel(JMObject<JMNode> jmNode, String key) {
        // If JMHelper.isValue accepts the entry, the entry is the id and interactivity is on.
        // Otherwise it is read as an object whose "id" defaults to -1 and whose "interactive"
        // defaults to true.
        if (JMHelper.isValue(jmNode.get(key))) {
            this.betId = jmNode.getInt(key);
            this.interactive = true;
        } else {
            JMObject<JMNode> betConfig = JMM.toObject(jmNode.get(key));
            this.betId = betConfig.getInt("id", -1);
            this.interactive = betConfig.getBoolean("interactive", true);
        }
    }

    public BetPlaceModel(int betId, boolean interactive) {
        this.betId = betId;
        this.interactive = interactive;
    }

    public int getBetId() {
        return betId;
    }

    public boolean isInteractive() {
        return interactive;
    }
}
