package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform mutes or unmutes the sound.
 */
public class MuteSoundEvent extends Event {

    /**
     * True mutes and false unmutes; one event type carries both.
     */
    private final boolean muted;

    public MuteSoundEvent(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
