/*
 * Autotest handler that lists the visible action buttons in the active state of a multi-state
 * panel. For each one it reports id, action and the scene coordinates of its center, so a test can
 * click it. When no button is visible it returns an empty object.
 */
package com.bralevo.ngm.games.common.table.roulette.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.RouletteMultiStatePanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.button.ActionButton;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class GetActiveButtonsHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String containerId = request.getString("container", "buttons_container");
        ParentWidget parent = findContainer(containerId);
        List<ActionButton> activeButtons = findActiveButtons(parent);
        // No visible buttons yields an empty object rather than an object with no button entries.
        return !activeButtons.isEmpty() ? getResult(activeButtons) : new JMBasicObject<>();
    }

    protected ParentWidget findContainer(String parentId) {
        RouletteMultiStatePanel multiState = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(parentId);
        String activeState = multiState.getState();
        return (ParentWidget) multiState.getStateContent(activeState);
    }

    /**
     * Only direct children of the active panel are checked. Hidden buttons and non-button widgets
     * are skipped.
     */
    protected List<ActionButton> findActiveButtons(ParentWidget activePanel) {
        List<ActionButton> result = new ArrayList<>();
        for (Widget widget : activePanel.getChildren()) {
            if (widget instanceof ActionButton && widget.isVisible()) {
                result.add((ActionButton)widget);
            }
        }
        return result;
    }

    protected JMObject<JMNode> getResult(List<ActionButton> buttons) {
        JMObject<JMNode> result = new JMBasicObject<>();
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton button = buttons.get(i);
            JMObject<JMNode> buttonNode = new JMBasicObject<>();
            IPoint2D widgetPos = button.localToScene(Point2D.ZERO);
            buttonNode.put("id", button.getId());
            buttonNode.put("action", button.getAction());
            // Reports the center point. Example: a button at (100,40) sized 60x20 gives x=130,
            // y=50.
            buttonNode.put("x", widgetPos.x() + button.width() / 2);
            buttonNode.put("y", widgetPos.y() + button.height() / 2);
            // Keys run button_0, button_1 and so on, in child order.
            result.put("button_" + i, buttonNode);
        }
        return result;
    }

}
