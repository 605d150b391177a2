package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Stage;

/**
 * Returns Stage size.
 *
 * <p>Does not have parameters.
 *
 * <p>Result data:
 * <ul>
 * <li><code>"scale"</code> - value of scale.</li>
 * <li><code>"width"</code> - width of Stage.</li>
 * <li><code>"height"</code> - height of Stage.</li>
 * </ul>
 */
public class GetStageSizeHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {

        JMBasicObject<JMNode> jmNodes = new JMBasicObject<JMNode>("result", new JMText("getStageSize"));
        // Scale is the viewport value multiplied by the device pixel ratio, e.g. 0.5 * 2 gives
        // 1.0.
        jmNodes.put("scale", Device.getDisplay().getViewportValue() * Device.getDisplay().getPixelRatio());
        jmNodes.put("width", Stage.width());
        jmNodes.put("height", Stage.height());

        return jmNodes;
    }
}
