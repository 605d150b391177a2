package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;

/**
 * Test handler which checks if the Scene is current one.
 *
 * <p>Optional parameter:
 * <ul><li><code>"id"</code> - id of the Scene to be checked. In case if this parameter is missed
 *                             the result is <code>false</code>.</li></ul>
 *
 * <p>Result data:
 * <ul><li><code>"active"</code> value is <code>true</code> if the scene is current and active, otherwise - <code>false</code>.</li></ul>
 */
public class CheckSceneActiveHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        // An empty default makes a missing id count as inactive without comparing ids.
        String id = request.getString("id", "");
        boolean active = false;

        Scene currentScene = Stage.getCurrentScene();
        // The id check comes first, so a request without an id never touches the current scene.
        if (!id.isEmpty()  &&  currentScene.getId().equals(id)) {
            active = currentScene.isActive();
        }

        JMBasicObject<JMNode> result = new JMBasicObject<JMNode>();
        result.put("active", active);
        return result;
    }
}
