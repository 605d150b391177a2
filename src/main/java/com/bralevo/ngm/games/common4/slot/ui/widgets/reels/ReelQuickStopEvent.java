package com.bralevo.ngm.games.common4.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A reel was stopped early by the player; one shared instance, since it carries no data.
 */
public class ReelQuickStopEvent extends Event {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ReelQuickStopEvent instance = new ReelQuickStopEvent();

    private ReelQuickStopEvent() {
    }

    public static ReelQuickStopEvent getInstance() {
        return instance;
    }
}
