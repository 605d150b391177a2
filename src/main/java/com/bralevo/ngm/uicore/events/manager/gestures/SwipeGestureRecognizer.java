/*
 * Classifies the line from a gesture's first to last point as a left, right, up or down swipe once
 * it moves farther than a threshold on either axis.
 */
package com.bralevo.ngm.uicore.events.manager.gestures;

import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;

import java.util.List;

public class SwipeGestureRecognizer extends AbstractGestureRecognizer {

	private static SwipeGestureRecognizer instance;
	private int deltaThresold = 10;

	public SwipeGestureRecognizer(int threshold) {
		this.deltaThresold = threshold;
	}

	/**
	 * The shared instance uses a threshold of 10; the constructor always replaces the field's
	 * initial value.
	 */
	public static SwipeGestureRecognizer getInstance() {
		if (instance == null) {
			instance = new SwipeGestureRecognizer(10);
		}
		return instance;
	}

	public int getDeltaThresold() {
		return deltaThresold;
	}

	public void setDeltaThresold(int deltaThresold) {
		this.deltaThresold = deltaThresold;
	}

	/**
	 * The larger absolute delta picks the axis, with ties going vertical, and its truncated size
	 * becomes the distance. With threshold 10, dx -25 and dy 12 give LEFT and a distance of 25;
	 * positive dy gives DOWN. A move of 10 or less on both axes yields null.
	 */
	@Override
	public SwipeEvent execute(Object source, List<IPoint2D> points) {
		SwipeEvent event = null;
		if (points.size() >= 2) {
			IPoint2D first = points.get(0);
			IPoint2D last = points.get(points.size() - 1);
			if (!last.equals(first)) {
				float deltaX = last.x() - first.x();
				float deltaY = last.y() - first.y();
				if ((Math.abs(deltaX) > deltaThresold) || (Math.abs(deltaY) > deltaThresold)) {
					if (Math.abs(deltaX) > Math.abs(deltaY)) {
						Dir dir;
						if (deltaX > 0) {
							dir = Dir.RIGHT();
						} else {
							dir = Dir.LEFT();
						}
						event = new SwipeEvent(source, deltaX, deltaY, dir, (int) Math.abs(deltaX));
					} else {
						Dir dir = deltaY > 0 ? Dir.DOWN() : Dir.UP();
						event = new SwipeEvent(source, deltaX, deltaY, dir, (int) Math.abs(deltaY));
					}
				}
			}
		}
		return event;
	}
}
