package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Test handler which checks the Widget enabled.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget to check.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"enabled"</code> - value is <code>true</code> if the widget is enabled, otherwise - <code>false</code>.</li></ul>
 */
public class CheckWidgetEnabledHandler extends LookupAndActHandler<Widget> {
    @Override
    protected void process(Widget button, JMObject<JMNode> request, JMObject<JMNode> result) {
        // isDisabled(true) also looks at the widget's ancestors, so a widget under a disabled
        // parent reports as not enabled.
        result.put("enabled", !button.isDisabled(true));
    }
}
