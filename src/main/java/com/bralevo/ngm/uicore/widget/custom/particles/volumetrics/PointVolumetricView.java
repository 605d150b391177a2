package com.bralevo.ngm.uicore.widget.custom.particles.volumetrics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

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
		// The shape is a single point at the view's own origin; obtain adds the position.
		return Point2D.ZERO;
	}
}
