package com.bralevo.ngm.games.common.table.card.autotest;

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

/**
 * Find the action button on current scene by the given parameters.
 * <p/>
 * Parameters:
 * container - id of panel which contains action buttons
 * id - id of the button to find
 * action - action of the button to find
 * <p/>
 * Response fields:
 * id - button id
 * action - button action
 * x - button x coordinate (lc)
 * y - button y coordinate (lc)
 * width - button width
 * height - button height
 */
public class GetActionButtonHandler implements TestRequestHandler {

    private static final String CONTAINER = "container";
    private static final String BY_ID = "id";
    private static final String BY_ACTION = "action";

    /**
     * Default constructor
     */
    public GetActionButtonHandler() {
        // Do nothing
    }

    /**
     * Find button
     *
     * @param request Request from client
     * @return A new node containing button data
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // find container
        final ParentWidget parent = findContainer(request.getString(CONTAINER, "buttons_container"));
        // find button
        ActionButton button = null;
        // The id lookup takes precedence when both id and action are given; with neither, the
        // result is an empty object.
        if (request.contains(BY_ID)) {
            button = findById(parent, request.getString(BY_ID));
        } else if (request.contains(BY_ACTION)) {
            button = findByAction(parent, request.getString(BY_ACTION));
        }
        return button != null ? getResult(button) : new JMBasicObject<>();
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
        // Only the content of the panel's current state is searched, so buttons in inactive states
        // are never found.
        return (ParentWidget) multiState.getStateContent(activeState);
    }

    /**
     * Find button with the given id within the given container.
     *
     * @param activePanel Container to search for button
     * @param id Button id
     * @return Button component if found, null otherwise
     */
    private ActionButton findById(ParentWidget activePanel, String id) {
        // Throws a ClassCastException if the widget found under this id is not an ActionButton.
        return (ActionButton) activePanel.lookup(id);
    }


    /**
     * Find button with the given action within the given container.
     *
     * @param activePanel Container to search for button
     * @param action Button action
     * @return Button component if found, null otherwise
     */
    private ActionButton findByAction(ParentWidget activePanel, String action) {
        // Only direct children are scanned, and children that are not ActionButtons are skipped;
        // the first match wins.
        for (Widget widget : activePanel.getChildren()) {
            if (!(widget instanceof ActionButton)) {
                continue;
            }
            ActionButton button = (ActionButton) widget;
            if (action.equals(button.getAction())) {
                return button;
            }
        }
        return null;
    }

    private JMObject<JMNode> getResult(ActionButton button) {
        final JMObject<JMNode> result = new JMBasicObject<>();
        final IPoint2D widgetPos = button.localToScene(0, 0);
        result.put("id", button.getId());
        result.put("action", button.getAction());
        // Coordinates are the scene position of the button's top-left corner, unlike the active
        // buttons handler, which reports centres.
        result.put("x", widgetPos.x());
        result.put("y", widgetPos.y());
        result.put("width", button.width());
        result.put("height", button.height());
        return result;
    }
}
