package com.bralevo.ngm.uicore.events.stage;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.stage.Scene;

/**
 * A scene is being shown or hidden on the stage; the scene is the event's source.
 */
public class SceneEvent extends Event {

    public enum State {
        SHOWING, SHOW, HIDING, HIDE
    }

    private final State state;

    /**
     * The scene becomes the event's source, so getSource() returns it.
     */
    public SceneEvent(Scene scene, State state) {
        super(scene);
        this.state = state;
    }

    public State getState() {
        return state;
    }

    @Override
    public String toString() {
        return "SceneEvent [state=" + state + ", source=" + getSource() + "]";
    }
}
