/*
 * Holds the classifier string a request responds to and the EventBus it publishes on. isApplicable
 * matches an incoming classifier, and subclasses post results through fireEvent.
 */
package com.bralevo.ngm.games.common4.core.platform;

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
        // The match is exact and case-sensitive, and a null argument throws NullPointerException.
        return classifier.equals(getClassifier());
    }
}
