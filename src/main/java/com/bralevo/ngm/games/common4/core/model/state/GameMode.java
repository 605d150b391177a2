package com.bralevo.ngm.games.common4.core.model.state;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

/**
 * A mode on the game state's mode stack: it can be active or waiting, cancelable, and restored from
 * a broken round. Modes are created by reflection and set up from their JSON config.
 */
public class GameMode implements Configurable<JMObject<JMNode>> {

    protected String name;
    /**
     * All four flags start false, so a new mode is inactive until setActive(true).
     */
    protected boolean active;
    protected boolean cancelable;
    protected boolean restored;

    @Override
    public void setup(JMObject<JMNode> config) {
        // nothing to read by default
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isRestored() {
        return restored;
    }

    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    /**
     * A cancelled mode stops being active; GameState then drops it from the stack.
     */
    public void cancel() {
        setActive(false);
    }

    public void writeState(JMObject<JMNode> stateObject) {
        // The name is written only when set; active is always written.
        if (name != null) {
            stateObject.put("name", name);
        }
        stateObject.put("active", active);
    }
}
