package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Handler;

/**
 * Takes a boxed Boolean, though this event always supplies a non-null value.
 */
public interface RegulationPanelStateChangeEventHandler extends Handler {
    /**
     * Receives regulation panel state changes
     * @param isVisible regulation panel visibility
     */
    void stateChanged(Boolean isVisible);
}
