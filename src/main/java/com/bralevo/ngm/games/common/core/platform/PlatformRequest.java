/*
 * Base for requests that accept exactly one classifier string and fire events on the EventBus
 * given at construction.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;

public abstract class PlatformRequest implements IRequest {
    private final EventBus eventBus;
    private final String classifier;

    public PlatformRequest(EventBus eventBus, String catchClassifier) {
        this.eventBus = eventBus;
        this.classifier = catchClassifier;
    }

    public String getClassifier() {
        return classifier;
    }

    protected EventBus getEventBus() {
        return eventBus;
    }

    protected <T extends Event> void fireEvent(T event) {
        getEventBus().fireEvent(event);
    }
    @Override
    public boolean isApplicable(String classifier) {
        // An exact, case-sensitive match called on the argument, so a null argument throws.
        // MessageHandler avoids this by defaulting a missing classifier to the empty string.
        return classifier.equals(getClassifier());
    }
}
