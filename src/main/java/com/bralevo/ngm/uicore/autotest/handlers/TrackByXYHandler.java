/*
 * Sends a custom-pointer track interaction straight to the event manager at the scene coordinates
 * "x" and "y", stamped with the current project time, and replies "ok".
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;

public class TrackByXYHandler implements TestRequestHandler {

    /**
     * Request example:
     * <pre>
     * <code>
     * {
     *  "x":  100,
     *  "y":  100
     * }
     * </code>
     * </pre>
     *
     * @return result json
     * <code>
     * {
     *  "result": "ok"
     * }
     * </code>
     */
    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // The default of -1 makes a missing coordinate fail the check below. For example, {"x":
        // 100} gives y = -1 and is rejected, while (0, 0) is accepted.
        float x = request.getFloat("x", -1.0f);
        float y = request.getFloat("y", -1.0f);
        // Any negative coordinate raises an exception that includes the whole request, instead of
        // sending a track event.
        if (x < 0 || y < 0) {
            throw new IllegalArgumentException("Track position is incorrect. " + request);
        }
        AutotestApi.getEventManager().onInteractionTrack(
                Pointer.CUSTOM, Project.now(), x, y, false);
        return new JMBasicObject<>("result", new JMText("ok"));
    }
}
