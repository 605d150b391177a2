/*
 * Keeps handler lists keyed by handler interface class and fires events to them synchronously, in
 * registration order; a handler receives an event only if added under the class that the event's
 * associatedHandler returns.
 */
package com.bralevo.nativeclient.event;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NCEventBus {

	private final Map<Class<?>, List<?>> handlers = new HashMap<>();

	public <H extends Handler> void fireEvent(Event<H> event) {

		// No list means nothing was ever added for this type, so the event is dropped.
		Collection<? extends H> hdls = (Collection<? extends H>) handlers.get(event.associatedHandler());
		if (hdls != null) {

			// Iterates over a copy, so handlers added or removed during dispatch do not break the
			// loop and take effect on the next fire.
			List<H> eventHandlers = new ArrayList<H>(hdls);
			for (H eventHandler : eventHandlers) {
				event.dispatch(eventHandler);
			}
		}

	}

	public <H extends Handler> HandlerRegistration addHandler(Class<H> type, final H handler) {

		List<H> hdls = (List<H>) handlers.get(type);
		if (hdls == null) {
			hdls = new ArrayList<H>();
			handlers.put(type, hdls);
		}

		hdls.add(handler);

		final List<H> hdlEntry = hdls;

		return new HandlerRegistration() {
			@Override
			public void removeHandler() {
				hdlEntry.remove(handler);
			}
		};
	}

	/**
	 * Removes only the first match in the first list that holds it, so a handler added twice or
	 * under several types stays registered elsewhere.
	 */
	public void removeHandler(Handler handler) {
		for (List<?> list : handlers.values()) {
			if (list.contains(handler)) {
				list.remove(handler);
				break;
			}
		}

	}

	/**
	 * Stays true after all handlers are removed, because emptied lists remain in the map.
	 */
	public boolean hasHandlers() {
		return !handlers.isEmpty();
	}
}
