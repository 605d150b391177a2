package com.bralevo.ngm.uicore.graphic.common;

/**
 * Porter-Duff compositing rules (and multiply) for drawing over what is already painted.
 */
public enum G2DComposite {
    /** The source replaces the destination. */
    SRC,
    /** The destination where the source is, over the source. */
    DST_ATOP,
    /** The source over the destination (the default). */
    SRC_OVER,
    /** The destination over the source. */
    DST_OVER,
    /** The source where the destination is. */
    SRC_IN,
    /** The destination where the source is. */
    DST_IN,
    /** The source where the destination is not. */
    SRC_OUT,
    /** The destination where the source is not. */
    DST_OUT,
    /** The source where the destination is, over the destination. */
    SRC_ATOP,
    /** The parts of source and destination that do not overlap. */
    XOR,
    /** Source and destination colors multiplied. */
    MULTIPLY
}
