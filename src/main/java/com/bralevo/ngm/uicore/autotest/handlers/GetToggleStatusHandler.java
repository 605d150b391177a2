package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.widget.Widget;

/**
 * Returns toggle widget status.
 *
 * <p>Parameters:
 * <ul><li><code>"widgetId"</code> - id of toggle widget which status should be returned.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"selected"</code> field is <code>true</code> if the toggle is selected,
 * otherwise - <code>false</code>.</li></ul>
 */
public class GetToggleStatusHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        boolean selected = false;
        // Widgets that are not a Toggle report false rather than an error.
        if (widget instanceof Toggle) {
            selected = ((Toggle)widget).isSelected();
        }
        result.put("selected", selected);
    }
}
