/*
 * Holds two mutable display flags for a game: whether local time and the user name are shown. Both
 * stay false until set.
 */
package com.bralevo.unified.commons.game;

/**
 * Defines regulation mechanics for game.
 *
 */

public class GameRegulationConfig {
    private boolean showLocalTime;
    private boolean showUserName;

    public boolean isShowLocalTime() {
        return showLocalTime;
    }

    public void setShowLocalTime(boolean showLocalTime) {
        this.showLocalTime = showLocalTime;
    }

    public void setShowUserName(boolean showUserName) {
        this.showUserName = showUserName;
    }

    public boolean showUserName() {
        return showUserName;
    }
}
