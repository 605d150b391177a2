/*
 * Clips a line segment against an axis-aligned rectangle. intersectRectangle tests the segment
 * against each rectangle edge through intersectLines, which solves both line equations and keeps
 * the crossing only when insideSegment places it within both segments' ranges widened by
 * COMPARISON_ACCURACY. Crossings are packed as x,y pairs into the caller's array, and sortCoords
 * puts the one nearest the segment start first.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

import pythagoras.f.Points;

public class Util {

    /**
     * Below this absolute determinant the lines count as parallel, so overlapping collinear
     * segments also report no intersection.
     */
    private static final float PARALLEL_ACCURACY = 1e-14f;
    /**
     * Coordinate tolerance used both to widen segment ranges and as the minimum distance between
     * two crossings for them to count as different points.
     */
    private static final float COMPARISON_ACCURACY = 1.1f;

    public static boolean intersectLines(float xA1, float yA1, float xA2, float yA2,
                                         float xB1, float yB1, float xB2, float yB2, float[] result) {

        // Each line becomes A*x + B*y + C = 0 through its two points; for example (0,0)-(10,0)
        // gives A=0, B=10, C=0.
        float A1 = -(yA2 - yA1);
        float B1 = xA2 - xA1;
        float C1 = xA1 * yA2 - xA2 * yA1;
        float A2 = -(yB2 - yB1);
        float B2 = xB2 - xB1;
        float C2 = xB1 * yB2 - xB2 * yB1;

        float coefParallel = A1 * B2 - A2 * B1;

        if (Math.abs(coefParallel) < PARALLEL_ACCURACY) {
            return false;
        }

        if (xB1 == xB2 && yB1 == yB2 && A1 * xB1 + B1 * yB1 + C1 == 0
                && xB1 >= Math.min(xA1, xA2) && xB1 <= Math.max(xA1, xA2) && yB1 >= Math.min(yA1, yA2) && yB1 <= Math.max(yA1, yA2)) {
            return true;
        }

        // Cramer's rule; result is filled even when false is returned below.
        float x = (B1 * C2 - B2 * C1) / coefParallel;
        float y = (A2 * C1 - A1 * C2) / coefParallel;

        result[0] = x;
        result[1] = y;
        // A crossing at x=11 still passes for a segment spanning 0..10, since each range is
        // widened by 1.1.
        return insideSegment(x, xA1, xA2) && insideSegment(x, xB1, xB2)
                && insideSegment(y, yA1, yA2) && insideSegment(y, yB1, yB2);
    }

    public static boolean insideSegment(float a, float c1, float c2) {
        return Math.min(c1, c2) - COMPARISON_ACCURACY <= a && a <= Math.max(c1, c2) + COMPARISON_ACCURACY;
    }

    public static boolean isPointInsideRect(float x, float y, float rx, float ry, float rw, float rh) {
        return rx <= x && x <= rx + rw && ry <= y && y <= ry + rh;
    }

    public static boolean isSegmentInsideRect(float x1, float y1, float x2, float y2, float rx, float ry, float rw, float rh) {
        return isPointInsideRect(x1, y1, rx, ry, rw, rh) && isPointInsideRect(x2, y2, rx, ry, rw, rh);
    }

    /**
     * Returns the number of points written to result, which needs room for four floats: 0 when the
     * segment is wholly inside or meets no edge, 1 when exactly one endpoint is inside, otherwise
     * the number of distinct edge crossings, at most 2.
     */
    public static int intersectRectangle(float x1, float y1, float x2, float y2, float rx, float ry, float rw, float rh, float[] result) {
        if (isSegmentInsideRect(x1, y1, x2, y2, rx, ry, rw, rh))
            return 0; //Segment is fully inside rectangle

        int intersectionsCount = 0;
        float[] intersect = new float[2];

        if (intersectLines(x1, y1, x2, y2, rx, ry, rx + rw, ry, intersect)) {//top line
            result[intersectionsCount++] = intersect[0];
            result[intersectionsCount++] = intersect[1];
        }

        sides:
        {
            if (intersectLines(x1, y1, x2, y2, rx, ry + rh, rx + rw, ry + rh, intersect)) {//bottom line
                result[intersectionsCount++] = intersect[0];
                result[intersectionsCount++] = intersect[1];

                if (intersectionsCount == 4) {
                    break sides; //Both top and bottom intersection found
                }
            }

            if (intersectLines(x1, y1, x2, y2, rx + rw, ry, rx + rw, ry + rh, intersect)) {//right line
                // Later edge hits within COMPARISON_ACCURACY of the first crossing are dropped, so
                // a corner shared by two edges is counted once.
                if (intersectionsCount == 0) {
                    result[intersectionsCount++] = intersect[0];
                    result[intersectionsCount++] = intersect[1];
                } else if (Points.distance(result[0], result[1], intersect[0], intersect[1]) > COMPARISON_ACCURACY) {
                    result[intersectionsCount++] = intersect[0];
                    result[intersectionsCount++] = intersect[1];
                    break sides; // Or opposite side and right. No further processing required
                }
            }

            if (intersectLines(x1, y1, x2, y2, rx, ry, rx, ry + rh, intersect)) {//left line
                if (intersectionsCount == 0) {
                    result[intersectionsCount++] = intersect[0];
                    result[intersectionsCount++] = intersect[1];
                } else if (Points.distance(result[0], result[1], intersect[0], intersect[1]) > COMPARISON_ACCURACY) {
                    result[intersectionsCount++] = intersect[0];
                    result[intersectionsCount++] = intersect[1];
                }
            }
        }

        int pointsCount = intersectionsCount / 2;
        if (pointsCount > 1) {
            sortCoords(x1, y1, result);
        }

        boolean pointsOnDifferentSides = isPointInsideRect(x1, y1, rx, ry, rw, rh) != isPointInsideRect(x2, y2, rx, ry, rw, rh);
        if (pointsOnDifferentSides)
            pointsCount = 1;

        return pointsCount;
    }

    /**
     * Swaps the first two pairs when the first is farther from (px,py); for start (0,0),
     * [10,0,2,0] becomes [2,0,10,0].
     */
    private static void sortCoords(float px, float py, float[] xy) {
        if (Points.distance(px, py, xy[0], xy[1]) > Points.distance(px, py, xy[2], xy[3])) {
            float temp_x = xy[0];
            float temp_y = xy[1];
            xy[0] = xy[2];
            xy[1] = xy[3];
            xy[2] = temp_x;
            xy[3] = temp_y;
        }
    }
}
