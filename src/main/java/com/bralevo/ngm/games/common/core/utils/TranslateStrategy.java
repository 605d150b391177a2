package com.bralevo.ngm.games.common.core.utils;

import com.bralevo.ngm.uicore.common.IPoint2D;

/**
 * The point on the way from one point to another at a given progress (0 at the start, 1 at the
 * end).
 */
public interface TranslateStrategy {

    /**
     * Only the two ends are fixed; the path between them is up to each implementation.
     */
    IPoint2D get(IPoint2D from, IPoint2D to, float progress);
}
