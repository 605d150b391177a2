package com.bralevo.ngm.games.common4.core.platform.events;

import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform presses the game button with this id.
 */
public class GameButtonActionEvent extends Event {

    /**
     * Stored as sent; an unknown id is not rejected here.
     */
    private final String buttonId;

    public GameButtonActionEvent(String buttonId) {
        this.buttonId = buttonId;
    }

    public String getButtonId() {
        return buttonId;
    }
}
