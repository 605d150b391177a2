package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.utils.PointUtils;

public class Util {

    /**
     * Find intersection between two straight infinite lines 
     * and return values that represent the position of the intersection point
     * 
     * @param x1 (float) X coord of line 1 first point
     * @param y1 (float) Y coord of line 1 first point
     * @param x2 (float) X coord of line 1 second point
     * @param y2 (float) Y coord of line 1 second point  
     * @param x3 (float) X coord of line 2 first point
     * @param y3 (float) Y coord of line 2 first point
     * @param x4 (float) X coord of line 2 second point 
     * @param y4 (float) Y coord of line 2 second point 
     * @param coords (float[]) array to be filled with coordinates {x,y} of intersection
     * 
     * @return boolean true if intersection point position is between {x1,y1} and {x2,y2} 
     * as well as between {x3,y3} and {x4,y4}
     * 
     */
    public static boolean intersectLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4, float[] coords) {
        float A1 = -(y2 - y1);
        float B1 = x2 - x1;
        float C1 = x1*y2 - x2*y1;
        float A2 = -(y4 - y3);
        float B2 = x4 - x3;
        float C2 = x3*y4 - x4*y3;     
        float coefParallel = A1 * B2 - A2 * B1;

        // A zero determinant means the lines are parallel or coincident. Returning here also
        // avoids dividing by it, and coords is left unchanged.
        if (Math.abs(coefParallel) < PARALLEL_ACCURACY) // is parallel
            return false;

        // A zero-length second segment has no direction, so it is accepted when that point lies on
        // line 1 within its bounding box. Here coords is left unwritten, so the caller's previous
        // values remain.
        if (x3==x4 && y3==y4 && A1*x3+B1*y3+C1==0 && (x3>=Math.min(x1,x2) && x3<=Math.max(x1,x2)) && (y3>=Math.min(y1,y2) && y3<=Math.max(y1,y2))) // is overlaped
            return true;

        // Solves both implicit line equations by Cramer's rule. For (0,0)-(10,0) against
        // (5,-5)-(5,5): A1=0, B1=10, C1=0, A2=-10, B2=0, C2=50, coefParallel=100, giving x=5 and
        // y=0.
        coords[0] = (B1*C2 - B2*C1) / coefParallel; // x
        coords[1] = (A2*C1 - A1*C2) / coefParallel; // y

        // The point must fall within both segments' x and y ranges, widened by
        // COMPARISON_ACCURACY. This lets float rounding at endpoints and at rectangle edges still
        // count as a hit.
        return  insideSegment(coords[0], x1, x2) && insideSegment(coords[0], x3, x4) &&
                insideSegment(coords[1], y1, y2) && insideSegment(coords[1], y3, y4);
    }

    public static boolean insideSegment (float val, float s1, float s2) {
        // The tolerance is 1.1 units on each side, so a value just past either end still counts as
        // inside.
        return (Math.min(s1,s2) - COMPARISON_ACCURACY <= val && val <= Math.max(s1,s2) + COMPARISON_ACCURACY);
    }
    
    /**
     * Checks if point is inside a rectangle
     * <p>Point is inside if point_X between [rectX, rectX+rectW]
     *   &&  point_Y between [rectY, rectY+rectH]</p>
     * 
     * @param px (float) Point X
     * @param py (float) Point Y
     * @param rectX (float) Rectangle X
     * @param rectY (float) Rectangle Y
     * @param rectW (float) Rectangle Width
     * @param rectH (float) Rectangle Height
     * 
     * @return boolean true if between * 
     */
    public static boolean isPointInsideRect (float px, float py, float rectX, float rectY, float rectW, float rectH) {
        // Edges are inclusive. A negative width or height makes every point fall outside.
        return (rectX <= px && px <= rectX+rectW && rectY <= py && py <= rectY+rectH);
    }
    

   /**
    * Check if line (segment) is completely inside of the rect
    * 
    * @param x1 (float) X coord of segment first point
    * @param y1 (float) Y coord of segment first point
    * @param x2 (float) X coord of segment second point
    * @param y2 (float) Y coord of segment second point
    * @param rectX (float) X coord of rectangle
    * @param rectY (float) Y coord of rectangle
    * @param rectW (float) rectangle Width
    * @param rectH (float) rectangle Height
    * @return boolean true if line is completely inside square
    */
    public static boolean isSegmentInsideRect (float x1, float y1, float x2, float y2, float rectX, float rectY, float rectW, float rectH) {
        return (isPointInsideRect(x1, y1, rectX, rectY, rectW, rectH) && isPointInsideRect(x2, y2, rectX, rectY, rectW, rectH));
    }
    

    
   /**
    * Calculate all possible intersections of lines (segments) with rectangle
    * 
    * @param x1 (float) X coord of segment first point
    * @param y1 (float) Y coord of segment first point
    * @param x2 (float) X coord of segment second point
    * @param y2 (float) Y coord of segment second point
    * @param rectX (float) X coord of rectangle
    * @param rectY (float) Y coord of rectangle
    * @param rectW (float) rectangle Width
    * @param rectH (float) rectangle Height
    * @param coords (float[]) already created array to be filled with intersection points
    * 
    * @return int number of intersections
    * <p><b>0</b> if line is inside rect or no intersections, <b>1</b> if one, <b>2</b> if two.</p>
    * 
    * <p>Method write result of intersections to 'coords' array.</p>
    * {p1x, p1y, p2x, p2y}
    * 
    */
    public static int intersectRectangle (float x1, float y1, float x2, float y2, float rectX, float rectY, float rectW, float rectH, float[] coords) {
        // A segment fully inside, including one lying on an edge, reports 0, and coords is not
        // touched.
        if (isSegmentInsideRect(x1, y1, x2, y2, rectX, rectY, rectW, rectH))
            return 0;
        
        int index = 0;
        // This is scratch space reused for each side test. Only a hit copies its values into
        // coords.
        float[] square = new float [2];

        // The sides are tested in this order: top, bottom, right, left. The first two hits fill
        // coords.
        if (intersectLines(x1, y1, x2, y2, rectX, rectY, rectX+rectW, rectY, square)) {
            coords[index++] = square[0];
            coords[index++] = square[1];
        }
        // remaining sides are skipped once two intersections are found
        sides:
        {
            if (intersectLines(x1, y1, x2, y2, rectX, rectY+rectH, rectX+rectW, rectY+rectH, square)) {
                coords[index++] = square[0];
                coords[index++] = square[1];
                if (index == 4)
                    break sides;
            }
            if (intersectLines(x1, y1, x2, y2, rectX+rectW, rectY, rectX+rectW, rectY+rectH, square)) {
                // When a point is already stored, a new hit within COMPARISON_ACCURACY of it is
                // treated as the same corner. A line through a corner touches two sides there.
                if (index == 0) {
                    coords[index++] = square[0];
                    coords[index++] = square[1];
                }   // this solves issue when the line goes through diagonal of square
                    // its 1 intersection, but the algo gives 2 intersections (2 diagonal lines of square)
                else {
                    // Only the first stored point is checked for a duplicate. At this stage at
                    // most one point can exist, because the bottom side breaks out once it reaches
                    // four values.
                    if (PointUtils.distance(coords[0], coords[1], square[0], square[1]) > COMPARISON_ACCURACY) {
                        coords[index++] = square[0];
                        coords[index++] = square[1];
                        break sides;
                    }
                }
            }

            if (intersectLines(x1, y1, x2, y2, rectX, rectY, rectX, rectY+rectH, square)) {
                if (index == 0) {
                    coords[index++] = square[0];
                    coords[index++] = square[1];
                }   // this to fix issue when the line goes through diagonal of square
                else {
                    if (PointUtils.distance(coords[0], coords[1], square[0], square[1]) > COMPARISON_ACCURACY) {
                        coords[index++] = square[0];
                        coords[index++] = square[1];
                    }
                }
            }
        }

        // This gives 0, 1 or 2 points, each taking two floats. coords must therefore hold at least
        // 4 elements.
        int interCount = index/2;
        
        // sorts to prevents random going of the dots
        if (interCount > 1)
            sortCoords(x1, y1, coords);

        // When exactly one endpoint is inside, the result is forced to 1. Any second point found
        // stays in coords, but after sorting the nearer one is at index 0.
        if (isPointInsideRect(x1, y1, rectX, rectY, rectW, rectH) != isPointInsideRect(x2, y2, rectX, rectY, rectW, rectH))
            interCount = 1;

        return interCount;
    }


    private static void sortCoords(float cx, float cy, float[] coords) {
        // This orders the two points so the one nearer to (cx, cy) comes first, keeping them in
        // the segment's direction of travel.
        if (PointUtils.distance(cx, cy, coords[0], coords[1]) > PointUtils.distance(cx, cy, coords[2], coords[3])) {
            float temp_x = coords[0];
            float temp_y = coords[1];
            coords[0] = coords[2];
            coords[1] = coords[3];
            coords[2] = temp_x;
            coords[3] = temp_y;
        }
    }
    
    /**
     * This is the tolerance for segment bounds and duplicate corners, in the same units as the
     * coordinates.
     */
    private static final float COMPARISON_ACCURACY = 1.1f;
    private static final float PARALLEL_ACCURACY = 1.e-14f;
}
