package com.bralevo.ngm.games.common4.core.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A scene came on screen; the name is the platform's scene name.
 */
public class SceneShown extends Event {

    /**
     * Stored as sent and not checked against any list of names.
     */
    private final String sceneName;

    public SceneShown(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }
}
