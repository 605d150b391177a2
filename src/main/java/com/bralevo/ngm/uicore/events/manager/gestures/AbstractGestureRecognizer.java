/*
 * Adapts a recognizer that yields at most one event to the multi-event form: a result is wrapped
 * in a one-element array, and null stays null.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public abstract class AbstractGestureRecognizer implements GestureRecognizer {
	@Override
	public Event[] executeMulti(Object source, List<IPoint2D> points) {
		Event event = execute(source, points);
		return event == null ? null : new Event[]{event};
	}

	@Override
	public boolean isMulti() {
		return false;
	}
}
