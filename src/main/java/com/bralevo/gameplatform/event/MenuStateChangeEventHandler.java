package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Handler;

/**
 * Receives the menu flags as boxed Booleans, so any argument may be null.
 */
public interface MenuStateChangeEventHandler extends Handler {
    /**
     * Receives menu state changes
     * @param visible menu visibility
     * @param enabled menu enabled status
     * @param bottom whether the menu is at the bottom
     */
    void stateChanged(Boolean visible, Boolean enabled, Boolean bottom);
}
