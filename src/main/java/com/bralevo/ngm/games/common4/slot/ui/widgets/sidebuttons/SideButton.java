package com.bralevo.ngm.games.common4.slot.ui.widgets.sidebuttons;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

import java.util.EnumMap;
import java.util.Map;

/**
 * Side button built from its children: the child named after a state (e.g. "win") is that state's
 * widget, and a label child shows the line number. A state without a child shows nothing.
 */
public class SideButton extends AbstractSideButton {

    /**
     * A state without a child has no entry, so get returns null for it.
     */
    protected final Map<State, Widget> stateWidgets = new EnumMap<>(State.class);

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Widgets are looked up after super.setup so the configured line number is known.
        for (State state : State.values()) {
            // A "<state>_bg" child, when present, becomes the state widget instead of the plain
            // child, e.g. win_bg instead of win.
            Widget background = lookup(state.id() + "_bg");
            Widget widget = lookup(state.id());
            // The plain child still gets the line number text even when a _bg child takes its
            // place.
            if (widget instanceof Labeled) {
                ((Labeled) widget).setText(String.valueOf(getLineNumber()));
            }
            if (background != null) {
                widget = background;
            }
            if (widget != null) {
                stateWidgets.put(state, widget);
            }
        }
    }

    @Override
    public Widget getStateWidget(State state) {
        return stateWidgets.get(state);
    }

    @Override
    public void showState(State state) {
        Widget widget = getStateWidget(state);
        if (widget != null) {
            // Opacity is reset so that a fade left unfinished does not carry over.
            widget.setOpacity(1f);
            widget.setVisible(true);
        }
    }

    @Override
    public void hideState(State state) {
        Widget widget = getStateWidget(state);
        if (widget != null) {
            widget.setVisible(false);
        }
    }

    @Override
    public boolean isStateVisible(State state) {
        Widget widget = getStateWidget(state);
        // A state without a widget counts as hidden.
        return widget != null && widget.isVisible();
    }
}
