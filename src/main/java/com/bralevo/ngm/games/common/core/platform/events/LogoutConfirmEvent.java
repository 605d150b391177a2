package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks the game to confirm a logout; the callback takes the answer.
 */
public class LogoutConfirmEvent extends Event {

    /**
     * The handler gives its confirmation or refusal through this callback.
     */
    private final IMessageCallback<String> callback;

    public LogoutConfirmEvent(IMessageCallback<String> callback) {
        this.callback = callback;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }
}
