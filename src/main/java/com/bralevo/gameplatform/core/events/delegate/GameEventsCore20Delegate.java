/*
 * Fires UI core events into the game's event bus. It fires directly when already on the GLThread
 * and otherwise defers through PlayN.invokeLater.
 */
package com.bralevo.gameplatform.core.events.delegate;

import com.bralevo.nativeclient.games.event.delegate.IGameEventsDelegate;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;

import playn.core.PlayN;

public class GameEventsCore20Delegate implements IGameEventsDelegate<Event> {

    @Override
    public void fireEvent(final Event event) {
        // With no PlayN platform the event is only logged to stderr and dropped.
        if (PlayN.platform() == null) {
            System.err.println("Firing event to game but platform is null: " + event.getClass().getSimpleName());
        } else if (Thread.currentThread().getName().contains("GLThread")) {
            fireEventToBus(event);
        } else {
            PlayN.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireEventToBus(event);
                }
            });
        }
    }

    private void fireEventToBus(Event event) {
        // A missing event bus drops the event silently, including events that were deferred.
        if (Events.getEventBus() != null) {
            Events.fire(event);
        }
    }
}
