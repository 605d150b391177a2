package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to show the tutorial button with this id; the callback takes the answer.
 */
public class ShowTutorialButtonEvent extends Event {

    /**
     * The tutorial button to show, as the platform names it.
     */
    private final String buttonId;
    /**
     * The handler must answer through this callback or the platform's request stays unanswered.
     */
    private final IMessageCallback<String> callback;

    public ShowTutorialButtonEvent(String buttonId, IMessageCallback<String> callback) {
        this.buttonId = buttonId;
        this.callback = callback;
    }

    public String getButtonId() {
        return buttonId;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }
}
