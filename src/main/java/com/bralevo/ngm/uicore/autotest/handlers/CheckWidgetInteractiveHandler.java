package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Test handler which checks whether the Widget is interactive or not.
 * 
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of widget to check.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"interactive"</code> - value is <code>true</code> if the widget is interactive, otherwise - <code>false</code>.</li></ul>
 */
public class CheckWidgetInteractiveHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        // Reports only the widget's own interactive flag; visibility and disabled state are not
        // checked.
        result.put("interactive", widget.isInteractive());
    }
}
