/*
 * Moves the widget along a measured path shape by writing its layout position rather than a
 * transform, and can also rotate it to the path's tangent.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenPathTranslate;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;

public class VportPathTranslate extends TweenPathTranslate {

    private Point2D dest = new Point2D();

    @Override
    protected void onApply(float value) {
        Shape measuredShape = getMeasuredShape();
        // The tween value is a distance along the path; at 0, at the full distance or beyond,
        // nothing is updated and the widget keeps its last position.
        if (0 < value && value < measuredShape.getOriginalDistance()) {
            Point2D destCoordinates = measuredShape.getPoint(value, dest);
            getWidget().setLayoutPos(destCoordinates.x(), destCoordinates.y());
            if (isMatchSlope()) {
                transform().setRotation(
                        measuredShape.getTangentSlope(value),
                        pivotX(), pivotY()
                );
            }
        }
    }

    @Override
    public TweenAnimation copy() {
        return new VportPathTranslate().setProto(this);
    }

}
