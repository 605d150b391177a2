/*
 * Wraps a fatal-or-not error flag in an Event that the event framework routes to
 * GameErrorNotificationHandler.
 */
package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Event;

public class GameErrorNotificationEvent extends Event<GameErrorNotificationHandler> {

    private boolean isFatal;

    public GameErrorNotificationEvent(boolean isFatal) {
        this.isFatal = isFatal;
    }

    public boolean isFatal() {
        return isFatal;
    }

    @Override
    public Class<GameErrorNotificationHandler> associatedHandler() {
        return GameErrorNotificationHandler.class;
    }

    @Override
    public void dispatch(GameErrorNotificationHandler handler) {
        // Passes the stored flag unchanged, so a handler receives exactly what the constructor
        // got.
        handler.onError(isFatal);
    }
}
