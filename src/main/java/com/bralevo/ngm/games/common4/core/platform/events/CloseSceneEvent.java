package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to close the named scene.
 */
public class CloseSceneEvent extends Event {

    /**
     * Stored as sent; it is not checked against the known scene names here.
     */
    private final String sceneName;

    public CloseSceneEvent(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneName() {
        return sceneName;
    }
}
