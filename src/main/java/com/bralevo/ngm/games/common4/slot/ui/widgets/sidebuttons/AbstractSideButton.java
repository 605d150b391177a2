package com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

/**
 * The button of one payline beside the reels. Each state shows its own child widget: active or
 * inactive (the line is played or not), disabled, hover (the line is highlighted) and win.
 */
public abstract class AbstractSideButton extends StackPanel {

    /**
     * SideButton looks children up by these ids, so changing an id changes which child a state
     * uses. The constant names can change freely.
     */
    public enum State {
        ACTIVE("on"),
        INACTIVE("enable"),
        DISABLED("disable"),
        HOVER("select"),
        WIN("win");

        private final String id;

        State(String id) {
            this.id = id;
        }

        /**
         * The id of the state's child widget.
         */
        public String id() {
            return id;
        }
    }

    public static final String LINE = "line";

    protected int lineNumber;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        lineNumber = cfg.getInt(LINE);
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * Shows the button as played (active) or not played.
     */
    public void setActive(boolean active) {
        // Only the active and inactive widgets change; hover, win and disabled keep their
        // visibility.
        if (active) {
            hideState(State.INACTIVE);
            showState(State.ACTIVE);
        } else {
            hideState(State.ACTIVE);
            showState(State.INACTIVE);
        }
    }

    public abstract Widget getStateWidget(State state);

    public abstract void showState(State state);

    public abstract void hideState(State state);

    public abstract boolean isStateVisible(State state);
}
