/*
 * For each widget found by the inherited lookup, sends a custom-pointer track interaction at the
 * widget's centre when it is interactive, visible and not disabled. It reports the outcome as
 * "tracked".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;

public class TrackWidgetByIdHandler extends LookupAndActHandler<Widget> {

    @Override
    protected void process(Widget widget, JMObject<JMNode> request, JMObject<JMNode> result) {
        if (widget.isInteractive() && widget.isVisible(true) && !widget.isDisabled(true)) {
            // The centre is computed in local coordinates and converted to scene space. For
            // example, a 200×50 widget is tracked at local (100, 25).
            IPoint2D trackPos = widget.localToScene(widget.width() / 2.0f, widget.height() / 2.0f);
            widget.onInteractionTrack(Pointer.CUSTOM, Project.now(), trackPos.x(), trackPos.y(), false);
            result.put("tracked", true);
        } else {
            // A widget that fails any check is reported as false rather than raising an error.
            result.put("tracked", false);
        }
    }
}
