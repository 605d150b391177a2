package com.bralevo.system.common.types.galaxy;

/**
 * Notification that belongs to one window session.
 */
public interface IWindowSessionSupportNotification {

    /**
     * The id of the window session that the notification belongs to.
     */
    String getWindowSessionId();
}
