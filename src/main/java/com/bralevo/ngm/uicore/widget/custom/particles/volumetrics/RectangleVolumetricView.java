/*
 * Spawns particles on the outline of a rectangle of the configured size, centered on the view's
 * position. prepare truncates the size to whole numbers and adds one point per integer step along
 * each edge, each carrying its angle from the center. getPoint picks one at random and records
 * that angle. reset restores the default size and empties the list.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class RectangleVolumetricView extends AbstractVolumetricView {

	private static final float DEFAULT_WIDTH = 150;
	private static final float DEFAULT_HEIGHT = 150;

	private List<Point> points = new ArrayList<Point>();

	public RectangleVolumetricView() {
		this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	}

	public RectangleVolumetricView(float width, float height) {
		this(0, 0, width, height);
	}

	public RectangleVolumetricView(float x, float y, float width, float height) {
		getPos().set(x, y);
		getSize().set(width, height);
	}

	@Override
	protected IPoint2D getPoint() {
		final Point point = points.get(MathUtils.random(points.size() - 1));
		setAngle(point.getAngle());
		return point;
	}

	@Override
	public boolean hasAngle() {
		return true;
	}

	@Override
	public void prepare() {
		final int w = (int) getSize().x();
		final int h = (int) getSize().y();

		// Example: width 150 gives minX = -75 and maxX = 75. Width 151 gives the same values,
		// because integer division truncates.
		final int minX = -w / 2;
		final int maxX = +w / 2;
		final int minY = -h / 2;
		final int maxY = +h / 2;

		for (int i = minX; i < maxX; i++) {
			points.add(new RectPoint(i, maxY));
			points.add(new RectPoint(i, minY));
		}

		for (int i = minY; i < maxY; i++) {
			points.add(new RectPoint(maxX, i));
			points.add(new RectPoint(minX, i));
		}
	}

	@Override
	public void reset() {
		super.reset();
		getSize().set(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		points.clear();
	}

	class RectPoint extends Point {

		RectPoint(float x, float y) {
			super(x, y);
			calcAngleByXY(x, y);
		}

		void calcAngleByXY(float x, float y) {
			// y is negated before atan2, so a point straight above the center, such as (0, -75),
			// gets 90 degrees, as in the circle view.
			float rad = MathUtils.atan2(-y, x);
			setAngle((float) (180.0 / Math.PI) * rad);
		}

	}

}
