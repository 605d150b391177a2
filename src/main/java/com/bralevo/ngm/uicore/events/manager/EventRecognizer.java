package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;

/**
 * Delivers one kind of custom interaction event to its targets; clear() forgets the targets
 * gathered for the last run.
 */
public interface EventRecognizer {

    void run(InteractionEvent event);

    /**
     * Call after a run so that its targets are not reused by the next one.
     */
    void clear();
}
