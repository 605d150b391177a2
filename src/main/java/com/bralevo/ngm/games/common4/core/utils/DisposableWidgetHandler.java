/*
 * Same one-shot pattern, but on a single widget. Construction subscribes, and the first event of
 * the class unsubscribes and then calls the subclass's handle. removeHandler cancels it before
 * then.
 */
package com.bralevo.ngm.games.common4.core.utils;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public abstract class DisposableWidgetHandler<T extends Event> implements Handler<T>, HandlerRegistration {

	private HandlerRegistration reg;

	public DisposableWidgetHandler(Widget w, final Class<T> clazz) {
		reg = w.addEventHandler(clazz, new Handler<T>() {
			@Override
			public void handle(T event) {
				removeHandler();
				DisposableWidgetHandler.this.handle(event);
			}
		});
	}

	@Override
	public void removeHandler() {
		reg.removeHandler();
	}
}
