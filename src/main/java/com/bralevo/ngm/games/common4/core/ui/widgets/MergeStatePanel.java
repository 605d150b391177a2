/*
 * Multistate panel that builds each state's widget from that state's config field merged over a
 * shared "#base" object. After a state change, only the current widget and the overlay are
 * attached as children.
 */
package com.bralevo.ngm.games.common4.core.ui.widgets;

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
    @SuppressWarnings("unchecked")
    protected void setupContent(JMObject<JMNode> cfg, Map<Object, Widget> target) {
        // A missing "#base" acts as an empty object, so states use their own config unchanged.
        JMObject<JMNode> base = (JMObject<JMNode>) cfg.get("#base");
        if (base == null) {
            base = new JMBasicObject<>();
        } else {
            base = JMM.toObject(base);
        }
        for (String state : cfg.fields()) {
            if (!state.equals("#base")) {
                try {
                    // base is copied for each state so fields from one state never reach the next.
                    // For example, base {a:1} and state {b:2} give {a:1,b:2}. A state that fails
                    // is logged and skipped.
                    JMObject<JMNode> content = JMM.merge(base.copy(), JMM.toObject(cfg.get(state)));
                    target.put(state, Widgets.createAndSetupWidget(content));
                } catch (Exception e) {
                    error("Can't add state " + state, e);
                }
            }
        }
    }

    @Override
    protected void invalidateState() {
        // All children are removed before the superclass picks the state. The current widget and
        // then the overlay are added back, so the overlay is always added last.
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
