package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A reel finished its spin animation; the source is the reel.
 */
public class AfterReelSpinEvent extends Event {

    /**
     * The source is typed as Object; the reel passed here becomes the event source.
     */
    public AfterReelSpinEvent(Object reel) {
        super(reel);
    }
}
