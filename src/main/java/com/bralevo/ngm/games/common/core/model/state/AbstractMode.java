package com.bralevo.ngm.games.common.core.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

/**
 * Base of the game modes: starts inactive and not cancelable; cancel() makes it inactive.
 */
public abstract class AbstractMode implements IGameMode {

    /**
     * All three start false, so a new mode is inactive, not cancelable and not restored.
     */
    protected boolean active;
    protected boolean cancelable;
    protected boolean restored;

    @Override
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    @Override
    public void cancel() {
        // This only clears the active flag; subclasses that hold more state must clear it
        // themselves.
        setActive(false);
    }

    @Override
    public void writeState(JMObject<JMNode> stateObject) {
        // Only the active flag is written; cancelable and restored are not part of the written
        // state.
        stateObject.put("active", active);
    }
}
