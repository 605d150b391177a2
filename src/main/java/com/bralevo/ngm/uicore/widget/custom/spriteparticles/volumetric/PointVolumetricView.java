/*
 * Emits every particle from a single spot, the view position; prepare has nothing to precompute.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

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

    }

    @Override
    protected IPoint2D getPoint() {
        // Returns the position object itself, not a copy.
        return getPos();
    }
}
