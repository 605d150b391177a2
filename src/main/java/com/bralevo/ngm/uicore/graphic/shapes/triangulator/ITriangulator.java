package com.bralevo.ngm.uicore.graphic.shapes.triangulator;

import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

/**
 * Splits a simple polygon into triangles.
 */
public interface ITriangulator {

    /**
     * @param vertices the polygon's points as x, y pairs, in order (either winding)
     * @return point indices (not array offsets), three per triangle
     */
    IntArray computeTriangles(FloatArray vertices);
}
