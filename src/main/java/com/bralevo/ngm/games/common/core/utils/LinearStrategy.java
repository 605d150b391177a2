/*
 * Interpolates linearly between two points by progress and truncates each coordinate to int; e.g.
 * from (0,0) to (10,20) at 0.25 gives (2,5).
 */
package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;

public class LinearStrategy implements TranslateStrategy {

    @Override
    public IPoint2D get(IPoint2D from, IPoint2D to, float progress) {        
        return new Point2D(
                        (int) (from.x() + (to.x() - from.x()) * progress),
                        (int) (from.y() + (to.y() - from.y()) * progress)
                        );
    }



}
