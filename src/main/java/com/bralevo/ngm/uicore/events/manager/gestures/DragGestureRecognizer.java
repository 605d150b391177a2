/*
 * Turns a gesture's first and last points into one drag event carrying the start position and
 * total offset, stamped with the current project time and a custom pointer.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.project.Project;

import java.util.List;

public class DragGestureRecognizer extends AbstractGestureRecognizer {

	public static DragGestureRecognizer getInstance() {
		if (instance != null) {
			return instance;
		}
		return instance = new DragGestureRecognizer();
	}
	private static DragGestureRecognizer instance;

	/**
	 * Fewer than two points yields null; start (10,20) and last (35,5) give dx 25 and dy -15.
	 */
	@Override
	public Event execute(Object source, List<IPoint2D> points) {
		DragEvent event;
		if (points.size() < 2) {
			event = null;
		} else {
			IPoint2D start = points.get(0);
			IPoint2D last = points.get(points.size() - 1);
			float dx = last.x() - start.x();
			float dy = last.y() - start.y();
			event = new DragEvent(source, Project.now(), Pointer.CUSTOM, start.x(), start.y(), dx, dy);
		}
		return event;
	}
}
