/*
 * Shows or hides each widget found by the inherited selector lookup, using the request's
 * "visibility" boolean.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.widget.Widget;

public class SetWidgetVisibleHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        Boolean newVisible = request.getBoolean("visibility");
        // A missing or null flag leaves the widget unchanged and reports error text instead of
        // throwing.
        if (newVisible != null) {
            widget.setVisible(newVisible);
            result.put("result", "ok");
        } else {
            result.put("result", "error: visibility flag is null of absent");
        }
    }
}
