/*
 * Carries the regulation panel's visibility and delivers it to
 * RegulationPanelStateChangeEventHandler through the event framework.
 */
package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Event;

public class RegulationPanelStateChangeEvent extends Event<RegulationPanelStateChangeEventHandler> {

    private boolean visible;

    public RegulationPanelStateChangeEvent(boolean visible) {
        this.visible = visible;
    }

    @Override
    public Class<RegulationPanelStateChangeEventHandler> associatedHandler() {
        return RegulationPanelStateChangeEventHandler.class;
    }

    @Override
    protected void dispatch(RegulationPanelStateChangeEventHandler handler) {
        // The primitive flag is autoboxed into the handler's Boolean parameter, so handlers never
        // receive null from this event.
        handler.stateChanged(visible);
    }
}
