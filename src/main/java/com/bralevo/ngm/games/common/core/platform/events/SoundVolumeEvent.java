package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform sets the sound volume (0 to 1).
 */
public class SoundVolumeEvent extends Event {

    /**
     * Nothing clamps the value here; the range of 0 to 1 is the platform's.
     */
    private final float volume;

    public SoundVolumeEvent(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
