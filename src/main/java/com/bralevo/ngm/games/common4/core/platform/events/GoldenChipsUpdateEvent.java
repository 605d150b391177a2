/*
 * Event carrying a map from long keys to integer golden-chip values; GoldenChipsNotification fires
 * it after the platform messenger parses a message.
 */
package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.Map;

public class GoldenChipsUpdateEvent extends Event {

    /**
     * Held by reference, so the getter returns the same map instance that was passed to the
     * constructor.
     */
    private Map<Long, Integer> goldenChips;

    public GoldenChipsUpdateEvent(Map<Long, Integer> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public Map<Long, Integer> getGoldenChips() {
        return goldenChips;
    }
}
