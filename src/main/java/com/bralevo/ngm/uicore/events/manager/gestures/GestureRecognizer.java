package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

/**
 * Turns the points of one pointer track into the event of a gesture, or null when the track is not
 * that gesture.
 */
public interface GestureRecognizer {

	/**
	 * Gives at most one event; executeMulti can give more when isMulti() is true.
	 */
	Event execute(Object source, List<IPoint2D> points);

	/**
	 * Events of every gesture the track makes, or null when none.
	 */
	Event[] executeMulti(Object source, List<IPoint2D> points);

	/**
	 * Whether executeMulti may give more than one event.
	 */
	boolean isMulti();
}
