package com.bralevo.ngm.games.common.table.card.autotest;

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

/**
 * Find all active buttons on current scene by the given container.
 * <p/>
 * Parameters:
 * container - id of panel which contains action buttons
 * <p/>
 * Response fields:
 * button_%i - action button info:
 * id - button id
 * action - button action
 * x - button x coordinate (lc)
 * y - button y coordinate (lc)
 */
public class GetActiveButtonsHandler implements TestRequestHandler {

    /**
     * Default constructor
     */
    public GetActiveButtonsHandler() {
        // Do nothing
    }

    /**
     * Find button
     * @param request Request from client
     * @return A new node containing all active buttons data
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        final ParentWidget parent = findContainer(request.getString("container", "buttons_container"));
        final List<ActionButton> activeButtons = findActiveButtons(parent);
        // No visible buttons yields an empty object rather than an object with no button entries.
        return !activeButtons.isEmpty() ? getResult(activeButtons) : new JMBasicObject<>();
    }


    /**
     * Find container which contains active buttons.
     *
     * @param parentId The parent id of container which contains active buttons
     * @return A container containing active buttons
     */
    private ParentWidget findContainer(String parentId) {
        // find container
        final RouletteMultiStatePanel multiState = (RouletteMultiStatePanel) Stage.getCurrentScene().lookup(parentId);
        // get active panel
        final String activeState = multiState.getState();
        return (ParentWidget) multiState.getStateContent(activeState);
    }


    /**
     * Find all buttons within active container.
     *
     * @param activePanel Container to search for button
     * @return Button components if found
     */
    private List<ActionButton> findActiveButtons(ParentWidget activePanel) {
        List<ActionButton> result = new ArrayList<>();
        // Buttons are found by the "@action_buttons" selector, anywhere in the active panel, and
        // hidden ones are skipped.
        final List<Widget> activeButtons = activePanel.lookupAll("@action_buttons");
        for (Widget widget : activeButtons) {
            if (widget.isVisible()) {
                result.add((ActionButton) widget);
            }
        }
        return result;
    }

    private JMObject<JMNode> getResult(List<ActionButton> buttons) {
        final JMObject<JMNode> result = new JMBasicObject<>();
        for (int i = 0; i < buttons.size(); i++) {
            ActionButton button = buttons.get(i);
            final JMObject<JMNode> buttonNode = new JMBasicObject<>();
            final IPoint2D widgetPos = button.localToScene(Point2D.ZERO);
            buttonNode.put("id", button.getId());
            buttonNode.put("action", button.getAction());
            // Reports the button centre in scene coordinates, e.g. a button at x=100 with width 40
            // gives x=120.
            buttonNode.put("x", widgetPos.x() + button.width()/2);
            buttonNode.put("y", widgetPos.y() + button.height()/2);
            // Keys are numbered by position among visible buttons, so button_0 is the first
            // visible one, not a fixed button.
            result.put("button_" + i, buttonNode);
        }
        return result;
    }
}
