package com.bralevo.ngm.games.common.core.platform.events;

import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.events.Event;

/**
 * The platform asks to show the tutorial page with this id; the callback takes the answer.
 */
public class ShowTutorialPageEvent extends Event {

    /**
     * The tutorial page to show, as the platform names it.
     */
    private final String pageId;
    /**
     * The handler must answer through this callback or the platform's request stays unanswered.
     */
    private final IMessageCallback<String> callback;

    public ShowTutorialPageEvent(String pageId, IMessageCallback<String> callback) {
        this.pageId = pageId;
        this.callback = callback;
    }

    public String getPageId() {
        return pageId;
    }

    public IMessageCallback<String> getCallback() {
        return callback;
    }
}
