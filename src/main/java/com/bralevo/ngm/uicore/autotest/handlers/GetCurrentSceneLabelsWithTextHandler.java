/*
 * Walks the current scene's widget tree and reports each Label that has text and passes the
 * enabled and visible checks. Each match becomes an object with its id, group id, visibility and
 * text under "results". handleRequest is overridden, so the inherited lookup is bypassed and
 * process is left empty.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.parents.RootPanel;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns current Scene labels that has text.
 *
 * <p>Does not have parameters.
 *
 * <p>Result data array:
 * <ul>
 *     <li><code>"widgetId"</code> - ID of label</li>
 *     <li><code>"widgetGroup"</code> - ID of label's group</li>
 *     <li><code>"visible"</code> - visibility of label</li>
 *     <li><code>"labelText"</code> - Text of Label</li>
 * </ul>
 */
public class GetCurrentSceneLabelsWithTextHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        final List<Widget> widgets = new ArrayList<Widget>();
        JMObject<JMNode> result = new JMBasicObject<JMNode>();
        final JMArray<JMObject> resultArray = new JMBasicArray<JMObject>();
        result.put("results", resultArray);
        // Unlike GetCurrentSceneIdHandler, there is no null check here, so a current scene is
        // required.
        RootPanel scene = Stage.getCurrentScene().root();
        Visitor<Widget> vis = new Visitor<Widget>() {
            @Override
            public Result visit(Widget item) {
                // The filter calls isVisible() with no argument, while the reported "visible"
                // field comes from isVisible(true), so the two values are taken from different
                // calls.
                if (item instanceof Label && !item.isDisabled(true) && item.isVisible()
                        && ((Label) item).hasText()) {
                    widgets.add(item);
                    JMObject<JMNode> widgetResult = new JMBasicObject<JMNode>();
                    widgetResult.put("widgetId", item.getId());
                    widgetResult.put("widgetGroup", item.getGroupId());
                    widgetResult.put("visible", item.isVisible(true));
                    widgetResult.put("labelText", ((Label) item).getText());
                    resultArray.add(widgetResult);
                }
                // Returning CONTINUE lets the visitor go on through every remaining widget instead
                // of stopping at the first match.
                return Result.CONTINUE;
            }
        };
        scene.lookup(vis, false);
        return result;
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
    }
}
