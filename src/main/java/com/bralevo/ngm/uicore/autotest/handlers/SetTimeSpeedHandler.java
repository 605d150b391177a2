/*
 * Changes the project's time multiplier from the request's "timeMultiplier" value and returns the
 * multiplier now in effect as "speed".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Project;

public class SetTimeSpeedHandler implements TestRequestHandler {

    /**
     * Request example:
     * <pre>
     * <code>
     * {
     *  "timeMultiplier":  3.0
     * }
     * </code>
     * </pre>
     *
     * @return result json
     * <code>
     * {
     *  "speed": 3.0
     * }
     * </code>
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // If the key is missing, 1.0 is used, so a request without the key resets the speed.
        float timeMultiplier = request.getFloat("timeMultiplier", 1.0f);
        Project.setCurrentTimeMultiplier(timeMultiplier);
        JMBasicObject<JMNode> result = new JMBasicObject<>();
        // The value is read back from `Project` rather than echoing the input, so the reply shows
        // what `Project` actually holds.
        result.put("speed", Project.getCurrentTimeMultiplier());
        return result;
    }
}
