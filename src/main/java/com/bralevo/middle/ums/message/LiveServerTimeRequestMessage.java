/*
 * Asks for the live server time, optionally tagged with a window id. The no-argument constructor
 * leaves that id null, and toString prints the message id and the window id.
 */
package com.bralevo.middle.ums.message;

import android.support.annotation.Nullable;

import com.bralevo.core.messages.api.RequestMessage;

/**
 * Request for LiveServerTime.
 */
public class LiveServerTimeRequestMessage extends RequestMessage {

    public final String windowId;

    public LiveServerTimeRequestMessage() {
        this(null);
    }

    public LiveServerTimeRequestMessage(@Nullable String windowId) {
        // The message id 23512 is written here directly instead of being read from MessagesEnum.
        super(23512);
        this.windowId = windowId;
    }

    @Override
    public String toString() {
        return "LiveServerTimeRequestMessage [" + "ID=" + ID
                + ", windowId='" + windowId + '\''
                + ']';
    }
}
