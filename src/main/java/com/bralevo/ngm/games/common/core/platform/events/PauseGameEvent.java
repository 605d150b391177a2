package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform pauses or resumes the game.
 */
public class PauseGameEvent extends Event {

    /**
     * True pauses and false resumes; one event type carries both.
     */
    private final boolean paused;

    public PauseGameEvent(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }
}
