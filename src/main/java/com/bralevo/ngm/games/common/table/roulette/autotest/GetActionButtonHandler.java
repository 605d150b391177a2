/*
 * Autotest handler that finds one action button inside the active state of a multi-state panel, by
 * id or by action name. It returns the button's id, action, scene position and size. When no
 * button is found it returns an empty object.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetActionButtonHandler implements TestRequestHandler {

    private static final String CONTAINER = "container";
    private static final String BY_ID = "id";
    private static final String BY_ACTION = "action";

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // The container defaults to "buttons_container" and must resolve to a
        // RouletteMultiStatePanel, or the cast fails.
        String containerId = request.getString(CONTAINER, "buttons_container");
        ParentWidget parent = findContainer(containerId);
        ActionButton button = null;
        // Id takes precedence when both keys are given. With neither key the button stays null and
        // the reply is empty.
        if (request.contains(BY_ID)) {
            button = findById(parent, request.getString(BY_ID));
        } else if (request.contains(BY_ACTION)) {
            button = findByAction(parent, request.getString(BY_ACTION));
        }
        return button != null ? getResult(button) : new JMBasicObject<>();
    }

    /**
     * Only the content of the panel's current state is searched, so buttons in hidden states are
     * never found.
     */
    private ParentWidget findContainer(String parentId) {
        RouletteMultiStatePanel multiState = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(parentId);
        String activeState = multiState.getState();
        return (ParentWidget) multiState.getStateContent(activeState);
    }

    private ActionButton findById(ParentWidget activePanel, String id) {
        return (ActionButton) activePanel.lookup(id);
    }

    /**
     * Children that are not ActionButtons are skipped;
     * the first matching button wins.
     */
    private ActionButton findByAction(ParentWidget activePanel, String action) {
        for (Widget widget : activePanel.getChildren()) {
            if (!(widget instanceof ActionButton)) {
                continue;
            }
            ActionButton button = (ActionButton)widget;
            if (action.equals(button.getAction())) {
                return button;
            }
        }
        return null;
    }

    private JMObject<JMNode> getResult(ActionButton button) {
        JMObject<JMNode> result = new JMBasicObject<>();
        // x and y are the button's top-left corner in scene coordinates, not its center.
        IPoint2D widgetPos = button.localToScene(0, 0);
        result.put("id", button.getId());
        result.put("action", button.getAction());
        result.put("x", widgetPos.x());
        result.put("y", widgetPos.y());
        result.put("width", button.width());
        result.put("height", button.height());
        return result;
    }

}
