package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform menu starts to move: shown or hidden, over duration ms, by delta pixels.
 */
public class MainMenuMoveEvent extends Event {

    private final boolean showMenu;
    private final int duration;
    /**
     * Duration is in ms and delta in pixels; MenuMoveEndEvent follows once the move has finished.
     */
    private final int delta;

    public MainMenuMoveEvent(boolean showMenu, int duration, int delta) {
        this.showMenu = showMenu;
        this.duration = duration;
        this.delta = delta;
    }

    public boolean getShowMenu() {
        return showMenu;
    }

    public int getDuration() {
        return duration;
    }

    public int getDelta() {
        return delta;
    }
}
