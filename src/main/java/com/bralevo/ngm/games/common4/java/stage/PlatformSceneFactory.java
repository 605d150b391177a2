/*
 * Loads scene definitions from a JMM resource on the classpath into the project's scene map, then
 * registers PlatformScene with PlatformView and returns the scene instance. createScene loads the
 * definitions before it registers and fetches the scene.
 */
package com.bralevo.ngm.games.common4.java.stage;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Scenes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PlatformSceneFactory {

    private static final String PLATFORM_JMM_PATH = "assets/platform.jmm";

    public static PlatformScene createScene() {
        loadSceneView();
        Scenes.register(PlatformScene.class, PlatformView.class);
        return Scenes.getInstance(PlatformScene.class);
    }

    @SuppressWarnings("unchecked")
    private static void loadSceneView() {
        final JMObject<JMNode> scenes;

        // The resource is read with the platform default charset, and its lines are joined without
        // separators, so the JMM text is parsed as one line.
        InputStream platformJmmStream = PlatformSceneFactory.class.getClassLoader().getResourceAsStream(PLATFORM_JMM_PATH);
        assert platformJmmStream != null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(platformJmmStream));
        StringBuilder sb = new StringBuilder();

        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException ioe) {}

        //parse
        JMNode root = JMM.parse(sb.toString());
        //assume it's object
        scenes = JMM.toObject(JMM.toObject(root).get("scenes"));

        // Expects a root object holding a "scenes" object whose field names are scene names and
        // whose values are scene objects; each one is put into Project.scenesMap under its name.
        for (String sceneName : scenes.fields()) {
            Project.scenesMap().put(sceneName, JMM.toObject(scenes.get(sceneName)));
        }
    }
}
