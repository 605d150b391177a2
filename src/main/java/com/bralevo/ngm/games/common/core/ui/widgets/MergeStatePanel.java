/*
 * A multistate panel whose states all come from one config object. Every field except "#base"
 * names a state, and its config is merged over a copy of the "#base" object before its widget is
 * built and stored under that name. On each state change the children are replaced by the current
 * state and any overlay.
 */
package com.bralevo.ngm.games.common.core.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;

import java.util.Map;

public class MergeStatePanel extends MultistatePanel {

    @Override
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        JMObject<JMNode> base = (JMObject) cfg.get("#base");
        // Without "#base", each state is built from its own config alone.
        if (base == null) {
            base = new JMBasicObject<JMNode>();
        } else {
            base = JMM.toObject(base);
        }
        for (String state : cfg.fields()) {
            if (!state.equals("#base")) {
                try {
                    // Each state gets a fresh copy, so one state's merge does not change the base
                    // used by the next.
                    JMObject<JMNode> content = JMM.merge(base.copy(), JMM.toObject(cfg.get(state)));
                    target.put(state, Widgets.createAndSetupWidget(content));
                } catch (Exception e) {
                    // A state that fails is logged and skipped, and the remaining states are still
                    // added.
                    error("Can't add state " + state, e);
                }
            }
        }
    }

    @Override
    protected void invalidateState() {
        // All children are removed first so that only the current state and the overlay remain
        // after the refresh.
        removeChildren();
        super.invalidateState();
        if (getCurrent() != null) {
            addChildren(getCurrent());
        }
        if (getOverlay() != null) {
            addChildren(getOverlay());
        }
    }
}
