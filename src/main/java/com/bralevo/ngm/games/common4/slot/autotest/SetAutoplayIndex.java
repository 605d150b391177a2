/*
 * Test handler that moves the autoplay selector slider to the index given in the request,
 * answering "ok" or "error".
 */
package com.bralevo.ngm.games.common4.slot.autotest;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.games.common4.core.ui.widgets.SliderBar;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.utils.log.Logger;

public class SetAutoplayIndex implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        String result;
        try {
            // The slider is looked up as child "selector" of "autoplay_panel" on the current
            // scene. A missing widget, a wrong type or a missing index field ends in the catch and
            // an "error" reply.
            SliderBar slider = (SliderBar)((ParentWidget) Stage.getCurrentScene().lookup("autoplay_panel")).lookup("selector");
            slider.setIndex(request.getInt("index"));
            result = "ok";
        } catch (Throwable ex) {
            Logger.error("[SetAutoplayIndex] Cannot set index to autoplay selector: " + ex.getMessage());
            result = "error";
        }
        return new JMBasicObject<>("result", new JMText(result));
    }

}
