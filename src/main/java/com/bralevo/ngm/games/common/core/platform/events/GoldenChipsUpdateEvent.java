package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;
import java.util.Map;

/**
 * Carries the golden chip map as given (chip value to count); no copy is made.
 */
public class GoldenChipsUpdateEvent extends Event {

    /**
     * The map is shared with the sender, so any change made after posting is seen by every
     * handler.
     */
    private final Map<Long, Integer> goldenChips;

    public GoldenChipsUpdateEvent(Map<Long, Integer> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public Map<Long, Integer> getGoldenChips() {
        return goldenChips;
    }
}
