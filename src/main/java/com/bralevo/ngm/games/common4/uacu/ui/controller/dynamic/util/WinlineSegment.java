/*
 * Holds the four corners of one quad of a drawn winline and lets callers move, rotate and read
 * them as a unit. Iterating the segment visits the corners in the order upper left, upper right,
 * bottom left, bottom right. shift and rotateByAxis use that loop to change each corner in place.
 * getUV flattens the corners into a float array in a different, column-wise order.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.utils.collections.FloatArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WinlineSegment implements Iterator<IPoint2D>, Iterable<IPoint2D> {
    // upper left
    private IPoint2D x1y1;
    // upper right
    private IPoint2D x2y2;
    // bottom left
    private IPoint2D x3y3;
    // bottom right
    private IPoint2D x4y4;

    /**
     * Always four, taken from the list built in the constructor.
     */
    private int countVertices;

    /**
     * Cursor for the segment's own iteration. It stays null until iterator() is first called, so
     * calling hasNext or next before that throws NullPointerException.
     */
    private Iterator<IPoint2D> listIterator;
    private List<IPoint2D> pointList;

    public WinlineSegment()
    {
        this.x1y1 = new Point2D();
        this.x2y2 = new Point2D();
        this.x3y3 = new Point2D();
        this.x4y4 = new Point2D();

        pointList = new ArrayList<IPoint2D>();
        // create list for iterator
        pointList.add(x1y1);
        pointList.add(x2y2);
        pointList.add(x3y3);
        pointList.add(x4y4);

        this.countVertices = pointList.size();
    }

    public IPoint2D getX1y1() {
        return x1y1;
    }

    public void setX1y1(IPoint2D x1y1) {
        this.x1y1 = x1y1;
    }

    public IPoint2D getX2y2() {
        return x2y2;
    }

    public void setX2y2(IPoint2D x2y2) {
        this.x2y2 = x2y2;
    }

    public IPoint2D getX3y3() {
        return x3y3;
    }

    public void setX3y3(IPoint2D x3y3) {
        this.x3y3 = x3y3;
    }

    public IPoint2D getX4y4() {
        return x4y4;
    }

    public void setX4y4(IPoint2D x4y4) {
        this.x4y4 = x4y4;
    }

    public int getCountVertices() {
        return countVertices;
    }

    /*__________________________________________________________
    * apply a transform after main geometry was done
    */
    public void shift(IPoint2D centerPoint) {
        // The for-each loop calls iterator(), which resets the cursor, so shift visits every
        // corner on each call.
        for(IPoint2D point : this) {
            point.set(centerPoint.x() + point.x(), centerPoint.y() + point.y());
        }
    }

    /**
     * Yields eight floats in the order x1y1, x3y3, x2y2, x4y4: the left edge top then bottom, then
     * the right edge top then bottom.
     */
    public FloatArray getUV(){
        FloatArray uv = new FloatArray();
        DynamicWinlineSegmentUVIterator phonyIter = new DynamicWinlineSegmentUVIterator(this);
        for(IPoint2D point : phonyIter) {
            uv.add(point.x());
            uv.add(point.y());
        }
        return uv;
    }

    /**
     * Each corner is transformed in place by the basis given by vecX and vecY.
     */
    public void rotateByAxis(IPoint2D vecX, IPoint2D vecY) {
        for(IPoint2D point : this) {
            LinesMathUtil.applyRotateByBasicVector(point, vecX, vecY);
        }
    }

    @Override
    public String toString() {
        return "WinlineSegment{" +
                "x1y1=" + x1y1 +
                ", x2y2=" + x2y2 +
                ", x3y3=" + x3y3 +
                ", x4y4=" + x4y4 +
                '}';
    }

    @Override
    public boolean hasNext() {
        return listIterator.hasNext();
    }

    @Override
    public IPoint2D next() {
        return listIterator.next();
    }

    @Override
    public void remove() {
        // not used
    }

    @Override
    public Iterator<IPoint2D> iterator() {
        // Rebuilding from the current fields keeps iteration in step with corners replaced through
        // the setters.
        pointList.clear();
        // create list for iterator
        pointList.add(x1y1);
        pointList.add(x2y2);
        pointList.add(x3y3);
        pointList.add(x4y4);

        listIterator = pointList.iterator();
        // The segment is its own iterator, so a nested loop over the same segment restarts the
        // cursor for both loops.
        return this;
    }

    /*__________________________________________________________
     * class for iterate over all 4 vertices, to fill UV array
     */
    private class DynamicWinlineSegmentUVIterator implements Iterator<IPoint2D>, Iterable<IPoint2D> {

        /**
         * Walks its own list of the corner references, so it leaves the segment's cursor
         * untouched.
         */
        private Iterator<IPoint2D> uvIterator;
        public DynamicWinlineSegmentUVIterator(WinlineSegment winlineSegment)
        {
            List<IPoint2D> list = new ArrayList<IPoint2D>();

            list.add(winlineSegment.getX1y1());
            list.add(winlineSegment.getX3y3());
            list.add(winlineSegment.getX2y2());
            list.add(winlineSegment.getX4y4());

            uvIterator = list.iterator();
        }

        @Override
        public Iterator<IPoint2D> iterator() {
            return this;
        }

        @Override
        public boolean hasNext() {
            return uvIterator.hasNext();
        }

        @Override
        public IPoint2D next() {
            return uvIterator.next();
        }

        @Override
        public void remove() {
            // not used
        }
    }
}
