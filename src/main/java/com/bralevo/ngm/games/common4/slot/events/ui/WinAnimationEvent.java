package com.bralevo.ngm.games.common4.slot.events.ui;

import com.bralevo.ngm.uicore.events.Event;

/**
 * Pauses or resumes the win animation.
 */
public class WinAnimationEvent extends Event {


    /**
     * PAUSE holds the win animation where it is; RESUME carries it on.
     */
    public enum Action {
        PAUSE,
        RESUME
    }

    private final Action action;

    public WinAnimationEvent(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}
