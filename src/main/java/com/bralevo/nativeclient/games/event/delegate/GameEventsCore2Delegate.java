/*
 * Delivers events to the game's event bus on the GL thread. The caller's thread name decides
 * whether the event fires at once or is queued with PlayN.invokeLater. Without a PlayN platform
 * the event is logged and dropped.
 */
package com.bralevo.nativeclient.games.event.delegate;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;

import playn.core.PlayN;

/**
 * Delegate class for dispatching events coming from Core 2.0 app to the
 * games.
 */
@Deprecated
public class GameEventsCore2Delegate implements IGameEventsDelegate<Event> {
	
	@Override
	public void fireEvent(final Event event) {
		if (PlayN.platform() != null) {
			if (Thread.currentThread().getName().contains("GLThread")) {
				fireEventToBus(event);
			} else {
				PlayN.invokeLater(new Runnable() {
					@Override
					public void run() {
						fireEventToBus(event);
					}
				});
			}
		} else {
            System.err.println("Firing event to game but platform is null: " + event.getClass().getSimpleName());
		}
	}

	private void fireEventToBus(final Event event) {
		// With no bus the event is silently skipped.
		if (Events.getEventBus() != null) {
			Events.fire(event);
		}
	}

}
