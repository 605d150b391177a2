package com.bralevo.ngm.uicore.graphic.common;

/**
 * How the corners of a stroked path are drawn.
 */
public enum G2DLineJoin {
    /**
     * MITER meets the outer edges at a point, BEVEL cuts the corner straight, ROUND arcs it.
     */
    BEVEL, MITER, ROUND
}
