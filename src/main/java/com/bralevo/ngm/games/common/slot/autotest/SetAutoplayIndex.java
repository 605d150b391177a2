/*
 * Handles the "setAutoplayIndex" test request by finding the "selector" slider inside the current
 * scene's "autoplay_panel" and setting its index from the request's "index" field. Failures are
 * logged and reported as "error" rather than thrown.
 */
package com.bralevo.ngm.games.common.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common.core.ui.widgets.SliderBar;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.log.Logger;

public class SetAutoplayIndex implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String result;
        try {
            // Throws a ClassCastException if either widget has an unexpected type, and a null
            // pointer error if the panel is missing; the catch below turns both into "error".
            SliderBar selector = (SliderBar) ((ParentWidget) Stage.getCurrentScene().lookup("autoplay_panel")).lookup("selector");
            selector.setIndex(request.getInt("index"));
            result = "ok";
        } catch (Throwable ex) {
            Logger.error("[SetAutoplayIndex] Cannot set index to autoplay selector: " + ex.getMessage());
            result = "error";
        }
        return new JMBasicObject<JMNode>("result", new JMText(result));
    }
}
