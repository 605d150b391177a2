/*
 * Spawns particles on a circle outline around the view's position. prepare must run before
 * getPoint: it fills a table of 360 points at the current radius, one for each whole degree from
 * -180 to 179. getPoint picks one of them at random and records its degree as the current angle.
 * reset restores the default radius and empties the table, so prepare has to run again before the
 * next getPoint.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class CircleVolumetricView extends AbstractVolumetricView {

	private static final float DEFAULT_RADIUS = 150f;

	/**
	 * While no property exists, the radius lives only here. Once radiusProperty creates one, its
	 * invalidate copies each new value back, so getRadius stays current either way.
	 */
	private float _radius;
	private FloatProperty radius;
	private float innerRadius;
	private List<Point> points = new ArrayList<Point>();

	public CircleVolumetricView() {
		this(0, 0, DEFAULT_RADIUS);
	}

	public CircleVolumetricView(float radius) {
		this(0, 0, radius);
	}

	public CircleVolumetricView(float x, float y, float radius) {
		this(x, y, radius, 0);
	}

	public CircleVolumetricView(float x, float y, float radius, float innerRadius) {
		getPos().set(x, y);
		setRadius(radius);
		setInnerRadius(innerRadius);
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains(CFG.RADIUS)) {
			setRadius(cfg.getFloat(CFG.RADIUS, DEFAULT_RADIUS));
		}
		if (cfg.contains(CFG.INNER_RADIUS)) {
			setInnerRadius(cfg.getFloat(CFG.INNER_RADIUS, DEFAULT_RADIUS));
		}
	}

	@Override
	public IPoint2D getPoint() {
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
		for (int i = -180; i < 180; i++) {
			final float radius = getRadius();
			float x = MathUtils.cos(MathUtils.toRadians(i)) * radius;
			// The sine is negated, so with radius 150 the point for i = 90 is about (0, -150), and
			// the point for i = -180 is about (-150, 0).
			float y = -MathUtils.sin(MathUtils.toRadians(i)) * radius;
			points.add(new Point(x, y, i));
		}
	}

	public FloatProperty radiusProperty() {
		if (radius == null) {
			radius = new FloatProperty(_radius) {
				@Override
				protected void invalidate() {
					_radius = getValue();
					super.invalidate();
				}
			};
		}
		return radius;
	}

	public float getRadius() {
		return _radius;
	}

	public void setRadius(float value) {
		if (radius == null) {
			_radius = value;
		} else {
			radius.setValue(value);
		}
	}

	public float getInnerRadius() {
		return innerRadius;
	}

	public void setInnerRadius(float innerRadius) {
		this.innerRadius = innerRadius;
	}

	@Override
	public void reset() {
		super.reset();
		setRadius(DEFAULT_RADIUS);
		points.clear();
	}

	interface CFG extends AbstractVolumetricView.CFG {
		String RADIUS = "radius";
		String INNER_RADIUS = "inner-radius";
	}

}
