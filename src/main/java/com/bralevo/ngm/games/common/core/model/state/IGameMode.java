package com.bralevo.ngm.games.common.core.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * A mode on the game's mode stack: active or waiting to start, maybe cancelable, maybe restored
 * from a broken round.
 */
public interface IGameMode {

    boolean isActive();

    void setActive(boolean active);

    boolean isCancelable();

    boolean isRestored();

    /**
     * In AbstractMode this clears the active flag and nothing more.
     */
    void cancel();

    /**
     * AbstractMode writes only the "active" key into the given object.
     */
    void writeState(JMObject<JMNode> stateObject);
}
