package com.bralevo.ngm.uicore.graphic.common;

/**
 * How the ends of a stroked line are drawn.
 */
public enum G2DLineCap {
    /**
     * BUTT stops at the end point; ROUND and SQUARE reach past it by half the line width.
     */
    BUTT, ROUND, SQUARE
}
