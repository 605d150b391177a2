/*
 * Reports the id of the current scene, or the text "[unknown]" when there is no current scene.
 */
package com.bralevo.ngm.uicore.autotest.handlers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.autotest.TestRequestHandler;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.stage.Scene;

/**
 * Returns current Scene id.
 *
 * <p>Does not have parameters.
 *
 * <p>Result data:
 * <ul><li><code>"id"</code> - current scene id.</li></ul>
 */
public class GetCurrentSceneIdHandler implements TestRequestHandler {

    @Override
    public JMObject<JMNode> handleRequest(JMObject<JMNode> request) {
        JMBasicObject<JMNode> result = new JMBasicObject<JMNode>();
        Scene currentScene = Stage.getCurrentScene();
        String id = "[unknown]";
        if (currentScene != null) {
          id = currentScene.getId();
        }
        result.put("id", id);
        return result;
    }
}
