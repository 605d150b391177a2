/*
 * Keeps no per-gesture state, so one lazily created instance is shared through getInstance().
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/*
 * Fires click event if last confirmed point hits the widget
 */
public class HitLastGestureRecognizer extends AbstractGestureRecognizer {

	static HitLastGestureRecognizer instance;

	public static HitLastGestureRecognizer getInstance() {
		if (instance == null) {
			instance = new HitLastGestureRecognizer();
		}
		return instance;
	}

	/**
	 * Earlier points are ignored, so a gesture that leaves and returns to the widget still clicks;
	 * an empty list yields null. The source is cast unchecked and must be a Widget; the event
	 * position is local to it.
	 */
	@Override
	public ClickEvent execute(Object source, List<IPoint2D> points) {
		ClickEvent event = null;
		if (!points.isEmpty()) {
			IPoint2D pos = points.get(points.size() - 1);
			Widget w = (Widget) source;
			if (w.hitTest(pos)) {
				event = new ClickEvent(source, w.sceneToLocal(pos));
			}
		}
		return event;
	}
}
