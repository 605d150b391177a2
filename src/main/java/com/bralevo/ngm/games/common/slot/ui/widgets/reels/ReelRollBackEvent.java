package com.bralevo.ngm.games.common.slot.ui.widgets.reels;

import com.bralevo.ngm.uicore.events.Event;

/**
 * A reel finished rolling back after its stop; one shared instance, since it carries no data.
 */
public class ReelRollBackEvent extends Event {

    /**
     * Every firing delivers this same object, so handlers must not keep per-reel data in it.
     */
    private static ReelRollBackEvent instance = new ReelRollBackEvent();

    private ReelRollBackEvent() {
    }

    public static ReelRollBackEvent getInstance() {
        return instance;
    }
}
