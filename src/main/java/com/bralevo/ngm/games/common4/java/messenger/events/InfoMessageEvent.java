package com.bralevo.ngm.games.common4.java.messenger.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Carries a message to show the user, the callback used to answer the game, and whether the user
 * may close the message.
 */
public class InfoMessageEvent extends Event {

    private String message;
    private IMessageCallback<String> callback;
    /**
     * Defaults to true; only the three-argument constructor or setCloseable can make a message
     * non-closeable.
     */
    private boolean closeable = true;

    public InfoMessageEvent(String message, IMessageCallback<String> callback) {
        this.message = message;
        this.callback = callback;
    }

    public InfoMessageEvent(String message, IMessageCallback<String> callback, boolean closeable) {
        this.message = message;
        this.callback = callback;
        this.closeable = closeable;
    }

    public InfoMessageEvent(String message) {
        // Leaves the callback null, so listeners must handle a message that expects no reply.
        this(message, null);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }

    public void setCallback(IMessageCallback<String> callback) {
        this.callback = callback;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public void setCloseable(boolean closeable) {
        this.closeable = closeable;
    }
}
