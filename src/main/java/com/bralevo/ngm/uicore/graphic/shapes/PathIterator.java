package com.bralevo.ngm.uicore.graphic.shapes;

/**
 * Walks the outline of a shape one segment at a time (after java.awt.geom / pythagoras).
 */
public interface PathIterator {

    /** Even-odd winding: a point is inside when a ray from it crosses the outline an odd number of times. */
    int WIND_EVEN_ODD = 0;

    /** Non-zero winding: a point is inside when the outline winds around it a non-zero number of times. */
    int WIND_NON_ZERO = 1;

    /** Starts a subpath at one point. */
    int SEG_MOVETO = 0;

    /** A line to one point. */
    int SEG_LINETO = 1;

    /** A quadratic curve: control point, end point. */
    int SEG_QUADTO = 2;

    /** A cubic curve: two control points, end point. */
    int SEG_CUBICTO = 3;

    /** Closes the subpath back to its start. */
    int SEG_CLOSE = 4;

    /**
     * One of WIND_EVEN_ODD or WIND_NON_ZERO.
     */
    int windingRule();

    boolean isDone();

    /**
     * Check isDone first: after the last segment there is no current one.
     */
    void next();

    /**
     * Writes the points of the current segment into coords (up to 6 values) and returns its
     * type, one of the SEG_ constants.
     */
    int currentSegment(float[] coords);
}
