/*
 * Produces a click only when every point of the gesture hits the source widget, placed at the last
 * point in the widget's local coordinates.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

public class HitAllGestureRecognizer extends AbstractGestureRecognizer {

	static HitAllGestureRecognizer instance;

	public static HitAllGestureRecognizer getInstance() {
		if (instance == null) {
			instance = new HitAllGestureRecognizer();
		}
		return instance;
	}

	/**
	 * Any miss, or an empty list, yields null. The source is cast to Widget unchecked, so it must
	 * be one.
	 */
	@Override
	public ClickEvent execute(Object source, final List<IPoint2D> points) {
		if (!points.isEmpty()) {
			final Widget w = (Widget) source;
			for (int i = 0, pointsSize = points.size(); i < pointsSize; i++) {
				IPoint2D pos = points.get(i);
				if (!w.hitTest(pos)) {
					return null;
				}
			}
			IPoint2D pos = points.get(points.size() - 1);
			return new ClickEvent(source, w.sceneToLocal(pos));
		}
		return null;
	}
}
