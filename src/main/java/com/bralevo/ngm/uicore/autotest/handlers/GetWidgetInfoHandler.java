/*
 * Adds state flags to the box reply built by the parent `process`. It records whether the widget
 * is enabled, visible and interactive. It then asks the event manager whether a custom-pointer
 * mouse event at the widget's origin would reach this widget, and stores that answer as
 * "clickable".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.MouseEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

public class GetWidgetInfoHandler extends GetWidgetBoxById {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        super.process(widget, request, result);

        // "enabled" is stored as the negation of `isDisabled`, so every flag in the reply reads
        // true for the usable state.
        boolean enabled = !widget.isDisabled(true);
        boolean visible = widget.isVisible(true);
        boolean interactive = widget.isInteractive();
        result.put("enabled", enabled);
        result.put("visible", visible);
        result.put("interactive", interactive);

        // Reads the "origin" entry that super.process has already written, so this must stay after
        // that call.
        IPoint2D origin = JMM.point2D(result.get("origin"));
        // The probe point is the origin the parent recorded, not the widget centre, so "clickable"
        // reflects only that one point.
        MouseEvent testEvent = new MouseEvent(this,
                Project.now(), Pointer.CUSTOM, origin.x(), origin.y());
        boolean clickable = Events.getEventManager().isEventReachable(testEvent, widget);
        result.put("clickable", clickable);
    }
}
