package com.bralevo.ngm.uicore.events.manager;

import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;

/**
 * Receives the pointer and keyboard interactions of the stage.
 */
public interface InteractionHandler {

    void onInteractionStart(InteractionEvent event);

    void onInteractionMove(InteractionEvent event);

    void onInteractionEnd(InteractionEvent event);

    /**
     * Unlike the other callbacks, it receives no event.
     */
    void onInteractionCancel();

    void onInteractionKey(KeyEvent event);

    void onInteractionCustomEvent(InteractionEvent event);
}
