package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Test handler, which processes click for widget with specific index from group.
 *
 * <p>Parameters:
 * <ul>
 *     <li><code>"widgetGroup"</code> - as group id to lookup for.</li>
 *     <li><code>"index"</code> - widget index in group (starts with 0)</li>
 * </ul>
 *
 * <p>Result data:
 * <ul><li><code>"clicked"</code> - value is <code>true</code> if the widget has been clicked,
 * otherwise - <code>false</code> (e.g. when widget is disabled or invisible).</li></ul>
 */
public class ClickWidgetByIndexInGroupHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
    }

    @Override
    protected void processAll(List<Widget> widgets, JMObject<JMNode> request, JMObject<JMNode> result) {
        // Runs the base lookup first, then clicks only the widget at "index" (0 by default). An
        // index outside the found list throws.
        super.processAll(widgets, request, result);
        int index = request.getInt("index", 0);
        // Uses a fresh click handler, so the default duration is 0 and a "duration" in the request
        // still applies.
        new ClickWidgetByIdHandler().process(widgets.get(index), request, result);
    }
}
