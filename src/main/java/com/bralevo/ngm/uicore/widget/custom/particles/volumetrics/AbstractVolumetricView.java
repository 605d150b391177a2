/*
 * Turns a shape into particle spawn positions. A subclass supplies a point relative to the shape
 * through getPoint, and obtain shifts it by the configured position plus the emitter's position.
 * setup reads optional pos, size and fill entries from a config object, and reset moves the
 * position back to the origin. The circle and rectangle subclasses record the angle of each point
 * they hand out through setAngle, so getAngle after obtain returns that point's angle.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;

public abstract class AbstractVolumetricView implements VolumetricView {

	private float angle;
	private IPoint2D pos = new Point2D();
	private IPoint2D size = new Point2D();
	private boolean fill;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		// A key missing from the config leaves the current value untouched.
		if (cfg.contains(CFG.POS)) {
			getPos().set(JMM.point2D(cfg.get(CFG.POS)));
		}
		if (cfg.contains(CFG.SIZE)) {
			getSize().set(JMM.point2D(cfg.get(CFG.SIZE)));
		}
		if (cfg.contains(CFG.FILL)) {
			setFill(cfg.getBoolean(CFG.FILL, false));
		}
	}

	@Override
	public IPoint2D obtain(float emitPosX, float emitPosY) {
		final IPoint2D generated = getPoint();
		// Example: a generated point (10, -5) with pos (20, 0) and emit position (100, 100) gives
		// (130, 95).
		return new Point2D(generated.x() + getPos().x() + emitPosX,
				generated.y() + getPos().y() + emitPosY);
	}

	protected abstract IPoint2D getPoint();

	@Override
	public void reset() {
		getPos().set(0, 0);
	}

	public IPoint2D getPos() {
		return pos;
	}

	public void setPos(IPoint2D pos) {
		this.pos = pos;
	}

	public IPoint2D getSize() {
		return size;
	}

	public void setSize(IPoint2D size) {
		this.size = size;
	}

	public boolean isFill() {
		return fill;
	}

	public void setFill(boolean fill) {
		this.fill = fill;
	}

	@Override
	public void setAngle(float deg) {
		this.angle = deg;
	}

	@Override
	public boolean hasAngle() {
		return false;
	}

	@Override
	public float getAngle() {
		return angle;
	}

	interface CFG {
		String POS = "pos";
		String SIZE = "size";
		String FILL = "fill";
	}

	class Point extends Point2D {

		private float angle;

		Point(float x, float y) {
			super(x, y);
		}

		Point(float x, float y, float angle) {
			super(x, y);
			this.angle = angle;
		}

		void setAngle(float angle) {
			this.angle = angle;
		}

		float getAngle() {
			return angle;
		}

	}

}
