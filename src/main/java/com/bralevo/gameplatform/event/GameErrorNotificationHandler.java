package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Handler;

/**
 * Implement this and register it for GameErrorNotificationEvent to be told of game errors.
 */
public interface GameErrorNotificationHandler extends Handler {
    /**
     * Receives game error notifications
     * @param isFatal whether the error is fatal
     */
    void onError(boolean isFatal);
}
