/*
 * Lists the widgets currently registered as interaction listeners with the event manager, except
 * those on the scene with id "debug-scene", as objects holding widgetId and widgetGroup under
 * "results". handleRequest is overridden, so the inherited widget lookup is not used and process
 * stays empty.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicArray;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

public class GetClickableItemsHandler extends LookupAndActHandler<Widget> {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        List<Widget> widgets = new ArrayList<Widget>();
        JMObject<JMNode> result = new JMBasicObject<JMNode>();
        JMArray<JMObject> resultArray = new JMBasicArray<JMObject>();
        result.put("results", resultArray);
        // Entries appear in the order the event manager returns its listeners; listeners that are
        // not widgets are skipped.
        for (InteractionListener l: Events.getEventManager().getListeners()) {
            if (l instanceof Widget) {
                Widget w = (Widget) l;
                if (!w.getScene().getId().equals("debug-scene")) {
                    widgets.add(w);
                    JMObject<JMNode> widgetResult = new JMBasicObject<JMNode>();
                    widgetResult.put("widgetId", w.getId());
                    widgetResult.put("widgetGroup", w.getGroupId());
                    resultArray.add(widgetResult);
                }
            }
        }
        return result;
    }

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
    }
}
