package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform closes the tutorial; the callback takes the answer.
 */
public class CloseTutorialEvent extends Event {

    /**
     * The handler replies through this callback so that the platform's message gets an answer.
     */
    private final IMessageCallback<String> callback;

    public CloseTutorialEvent(IMessageCallback<String> callback) {
        this.callback = callback;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }
}
