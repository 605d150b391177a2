package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;

public class PointVolumetricView extends AbstractVolumetricView {

	public PointVolumetricView() {
		this(0, 0);
	}

	public PointVolumetricView(float x, float y) {
		getPos().set(x, y);
	}

	@Override
	public void prepare() {
		// no need for preparation
	}

	@Override
	protected IPoint2D getPoint() {
		// The point returned is the position itself, and obtain adds that position again, so the
		// offset counts twice.
		return getPos();
	}
}
