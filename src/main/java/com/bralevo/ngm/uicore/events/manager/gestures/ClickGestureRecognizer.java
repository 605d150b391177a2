/*
 * Recognizes a click when the first and last points of a gesture lie within a square tolerance of
 * each other, ignoring the points between.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.platform.device.Display;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class ClickGestureRecognizer extends AbstractGestureRecognizer {

	private int clickRadius;

	public static final int CLICK_EVENT_APROX_AREA = 5;

	/**
	 * Shared instance built on first call, with a radius of 5 scaled by display density and
	 * floored; a density of 1.5 gives 7.
	 */
	public static ClickGestureRecognizer getInstance() {
		if (instance == null) {
			Display d = Device.getDisplay();
			float eScale = d.getDeviceDensity();
			instance = new ClickGestureRecognizer(MathUtils.ifloor(CLICK_EVENT_APROX_AREA * eScale));
		}
		return instance;
	}
	private static ClickGestureRecognizer instance;

	public ClickGestureRecognizer(int clickRadius) {
		setClickRadius(clickRadius);
	}

	public int getClickRadius() {
		return clickRadius;
	}

	public void setClickRadius(int clickRadius) {
		this.clickRadius = clickRadius;
	}

	/**
	 * Needs at least two points. Each axis difference must be at most clickRadius; with radius 7,
	 * (100,100) to (106,93) passes. For a Widget source, the last point must also hit the widget
	 * and is converted to its local coordinates; other sources get the scene point.
	 */
	@Override
	public ClickEvent execute(Object source, List<IPoint2D> points) {
		ClickEvent event = null;
		if (points.size() >= 2) {
			IPoint2D start = points.get(0);
			IPoint2D end = points.get(points.size() - 1);

			if ((Math.abs(end.x() - start.x()) <= clickRadius) && (Math.abs(end.y() - start.y()) <= clickRadius)) {
				IPoint2D pos = end;
				if (source instanceof Widget) {
					Widget w = (Widget) source;
					if (!w.hitTest(pos)) {
						return event;
					}
					pos = w.sceneToLocal(pos);
				}
				event = new ClickEvent(source, pos);
			}
		}
		return event;
	}
}
