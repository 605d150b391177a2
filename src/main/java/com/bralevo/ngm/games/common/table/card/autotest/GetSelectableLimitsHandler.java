/*
 * Reads the texts of labels beside every "toggle_item" widget for tests. It walks the event
 * manager's listeners, and for each ParentWidget with that id adds one entry to "results". The
 * entry holds the widget id, its group, optionally every non-empty label text among its siblings,
 * and for each request keyword the joined texts of matching siblings. Siblings are the children of
 * the widget's parent, so the toggle item itself is among them.
 */
package com.bralevo.ngm.games.common.table.card.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.handlers.GetClickableItemsHandler;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;

/**
 * <p/>
 * Client sends a list of keywords under numeric keys ("0", "1", ...). For every "toggle_item" widget the texts of
 * its labeled siblings whose id contains a keyword are returned per keyword. If "widgetSelector" is "getAll", the
 * texts of all non-empty labeled siblings are returned as well.
 *
 * Client request json must look like this:
 * {
 * "0": "toggle_item",
 * "1": "brush_size_1",
 * "2": "brush_size_2",
 * "3": "brush_size_3",
 * "4": "brush_size_4",
 * "widgetSelector": "getAll",
 * "id": "GetSelectableLimits"
 * }
 */

public class GetSelectableLimitsHandler extends GetClickableItemsHandler {

    public GetSelectableLimitsHandler() {
    }

    @Override
    public JMObject<JMNode> handleRequest(final JMObject<JMNode> request) {
        JMObject<JMNode> result = new JMBasicObject<>();
        JMArray<JMObject> resultArray = new JMBasicArray<>();
        result.put("results", resultArray);

        // Only listeners registered with the event manager are seen, so a toggle item that is not
        // registered is not reported.
        for (InteractionListener l : Events.getEventManager().getListeners()) {
            if (l instanceof ParentWidget) {
                ParentWidget w = (ParentWidget) l;
                if ("toggle_item".equals(w.getId())) {
                    JMObject<JMNode> widgetResult = new JMBasicObject<>();
                    widgetResult.put("widgetId", w.getId());
                    widgetResult.put("widgetGroup", w.getGroupId());
                    getAll(request, w, widgetResult);
                    getByKeyword(request, w, widgetResult);
                    resultArray.add(widgetResult);
                }
            }

        }
        return result;
    }

    private void getByKeyword(final JMObject<JMNode> request, final ParentWidget w, final JMObject<JMNode> widgetResult) {
        int num = 0;
        // Keywords are read from keys "0", "1", ... until the first missing one, so a gap ends the
        // scan: keys "0", "1" and "3" use only the first two.
        while (true) {
            String paramName = "" + num;
            if (!request.contains(paramName)) {
                return;
            }
            StringBuilder data = new StringBuilder("[");
            Boolean firstElement = true;
            for (Widget child : w.getParent().getChildren()) {
                // A sibling counts when its id contains the keyword as a substring and it is
                // Labeled. Texts are joined as "[a, b]", giving "[]" when none match.
                if (child.getId().contains(request.getString(paramName)) && child instanceof Labeled) {
                    if (!firstElement) {
                        data.append(", ");
                    }
                    data.append(((Labeled) child).getText());
                    firstElement = false;
                }
            }
            data.append("]");

            // The joined string is stored under the keyword itself, not its number, as in
            // "brush_size_1": "[10]".
            widgetResult.put(request.getString(num + ""), data.toString());
            num++;
        }
    }

    private void getAll(final JMObject<JMNode> request, final ParentWidget w, final JMObject<JMNode> widgetResult) {
        if (request.contains("widgetSelector") && request.getString("widgetSelector").equals("getAll")) {
            int num = 0;
            for (Widget child : w.getParent().getChildren()) {
                // Empty texts are skipped without using up a number, so keys stay consecutive and
                // need not match child positions.
                if ((child instanceof Labeled) && !((Labeled) child).getText().isEmpty()) {
                    widgetResult.put(num++ + "", ((Labeled) child).getText());
                }
            }
        }
    }
}
