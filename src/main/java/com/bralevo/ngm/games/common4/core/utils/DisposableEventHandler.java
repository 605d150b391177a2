/*
 * A one-shot global event handler. The constructor registers with Events at once, and the first
 * matching event removes the registration before calling the subclass's handle. Calling
 * removeHandler earlier cancels it.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public abstract class DisposableEventHandler<T extends Event> implements Handler<T>, HandlerRegistration {

	private HandlerRegistration reg;

	public DisposableEventHandler(final Class<T> clazz) {
		reg = Events.addHandler(clazz, new Handler<T>() {
			@Override
			public void handle(T event) {
				removeHandler();
				DisposableEventHandler.this.handle(event);
			}
		});

	}

	@Override
	public void removeHandler() {
		reg.removeHandler();
	}
}
