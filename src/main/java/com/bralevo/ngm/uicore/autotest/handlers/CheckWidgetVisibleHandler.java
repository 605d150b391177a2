package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Test handler which checks the Widget visible.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget to check.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"visible"</code> - value is <code>true</code> if the widget is visible, otherwise - <code>false</code>.</li></ul>
 */
public class CheckWidgetVisibleHandler extends LookupAndActHandler<Widget> {
    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        // The true argument makes ancestor visibility count, so a widget inside a hidden parent
        // reports false.
        result.put("visible", widget.isVisible(true));
    }
}
