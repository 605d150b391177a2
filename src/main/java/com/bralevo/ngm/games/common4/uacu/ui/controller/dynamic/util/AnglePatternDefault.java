/*
 * Fills the bend between two consecutive winline quads with a fan of WinlineSegment quads rotated
 * about the point where their edges meet. calculateAngles first runs applyShift, which moves both
 * quads so that their inner corners meet at a checkpoint intersection. fillAngleSegments then
 * counts how many angle-splitter steps cover the bend, and rotates a point step by step around
 * that intersection to set each segment's outer corners. The sign of the checkpoint sine picks
 * which edge, top or bottom, is the outer one, and also the rotation direction. The rotate
 * iterator and its buffer are instance fields reused on every call, so calls on one instance must
 * not overlap.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.DynamicImageLinesController;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AnglePatternDefault implements IAnglePattern {

    /**
     * Unit axes (1,0) and (0,1). Once rotated by the step angle, they form the basis that turns a
     * point by one step.
     */
    private IPoint2D basicVecX;
    private IPoint2D basicVecY;
    /**
     * Reused on every call; it hands out one shared buffer object.
     */
    private DefaultAngleRotateIterator defaultAngleRotateIterator;

    public AnglePatternDefault() {
         basicVecX = new Point2D(1, 0);
         basicVecY = new Point2D(0, 1);
         defaultAngleRotateIterator = new DefaultAngleRotateIterator();
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
    }

    @Override
    public List<WinlineSegment> calculateAngles(DynamicImageLinesController.AngleSegmentInformation angleSegInfo) {
        applyShift(angleSegInfo);
        return fillAngleSegments(angleSegInfo);
    }

    /**
     * Reads the four corners after applyShift has moved them, so it must run after applyShift.
     * Only the newly created segments are written here.
     */
    private List<WinlineSegment> fillAngleSegments(DynamicImageLinesController.AngleSegmentInformation angleSegInfo)
    {
        List<WinlineSegment> angleSegments = new ArrayList<WinlineSegment>();

        DynamicImageLinesController.CheckPointInformation cpInfo = angleSegInfo.getCheckPointInformation();
        // A negative sine makes the top corners outer and uses the splitter as is. Otherwise the
        // bottom corners are outer and the splitter is negated.
        boolean isSinNegative = cpInfo.getSinA() < 0;
        IPoint2D leftSegmentPoint,
                 rightSegmentPoint,
                 leftSegmentPointToIntersect,
                 rightSegmentPointToIntersect;

        float angleSplitter;

        if(isSinNegative) {
            leftSegmentPoint = angleSegInfo.getLeftTopPoint();
            rightSegmentPoint = angleSegInfo.getRightTopPoint();
            leftSegmentPointToIntersect = angleSegInfo.getLeftBottomPoint();
            rightSegmentPointToIntersect = angleSegInfo.getRightBottomPoint();
            angleSplitter = cpInfo.getAngleSplitter();
        } else {
            leftSegmentPoint = angleSegInfo.getLeftBottomPoint();
            rightSegmentPoint = angleSegInfo.getRightBottomPoint();
            leftSegmentPointToIntersect = angleSegInfo.getLeftTopPoint();
            rightSegmentPointToIntersect = angleSegInfo.getRightTopPoint();
            angleSplitter = -cpInfo.getAngleSplitter();
        }

        IPoint2D vec0 = PointUtils.sub(leftSegmentPoint, leftSegmentPointToIntersect, new Point2D());
        IPoint2D vec1 = PointUtils.sub(rightSegmentPoint, rightSegmentPointToIntersect, new Point2D());
        // After the shift, vec0 and vec1 both start at the shared intersection and run to the
        // outer left and right points; the angle between them is the bend to cover.
        float angle = PointUtils.angle(vec1, vec0);

        // Ceiling of angle over step: with angle 0.5 and step 0.2, the quotient 2.5 plus 1
        // truncates to 3 segments. An exact multiple adds nothing.
        int anglesSegmentsCount = (int) ( (angle / cpInfo.getAngleSplitter()) + ((angle % cpInfo.getAngleSplitter() == 0 ? 0 : 1)  ));

        // Every segment starts with these placeholder corners. Only the outer edge pair is
        // rewritten below, and the other corners keep these values.
        for(int i = 0; i < anglesSegmentsCount; ++i) {
            WinlineSegment angleSegment = new WinlineSegment();
            angleSegment.getX1y1().set(angleSegInfo.getLeftTopPoint());
            angleSegment.getX3y3().set(angleSegInfo.getLeftBottomPoint());
            angleSegment.getX2y2().set(angleSegInfo.getLeftTopPoint());
            angleSegment.getX4y4().set(angleSegInfo.getRightBottomPoint());

            angleSegments.add(angleSegment);
        }

        // rotate basic vectors back
        IPoint2D basicVecResultX = LinesMathUtil.rotateVectorByAngle(basicVecX, new Point2D(), angleSplitter);
        // Passed to applyRotateByBasicVector together with basicVecResultX, these two vectors
        // rotate any vector by angleSplitter.
        IPoint2D basicVecResultY = LinesMathUtil.rotateVectorByAngle(basicVecY, new Point2D(), angleSplitter);

        // start point
        IPoint2D result = new Point2D(leftSegmentPoint);

        // For a negative sine the iterator yields each segment's x1y1 and x2y2; otherwise it
        // yields x3y3 and x4y4.
        defaultAngleRotateIterator.prepare(isSinNegative, angleSegments);
        while(defaultAngleRotateIterator.hasNext()) {
            // get an angle
            DefaultAngleRotate angleRotatePoints = defaultAngleRotateIterator.next();

            // now it has value either of top or bottom points
            angleRotatePoints.getRotatePointLeft().set(result);

            // Each right corner takes the same coordinates as the next segment's left corner, so
            // the fan has no gaps.
            if(defaultAngleRotateIterator.hasNext()) {
                // calculate next point to rotate
                PointUtils.sub(result, leftSegmentPointToIntersect, result);
                result = LinesMathUtil.applyRotateByBasicVector(result, basicVecResultX, basicVecResultY);
                PointUtils.add(leftSegmentPointToIntersect, result);
            } else {// no more angle segments
                // The last right corner snaps to the outer right point, so a step count that was
                // rounded up never overshoots the bend.
                result.setX(rightSegmentPoint.x());
                result.setY(rightSegmentPoint.y());
            }

            angleRotatePoints.getRotatePointRight().set(result);
        }

        return  angleSegments;
    }

    /**
     * shift all lines to q(x, y)
     * @param angleSegInfo
     */
    private void applyShift(DynamicImageLinesController.AngleSegmentInformation angleSegInfo) {
        // Which corners count as inner matches fillAngleSegments: a negative sine pairs the bottom
        // intersection with the bottom corners as inner points.
        DynamicImageLinesController.CheckPointInformation cpInfo = angleSegInfo.getCheckPointInformation();
        boolean isSinNegative = cpInfo.getSinA() < 0;
        IPoint2D intersection,
                 leftSegmentPoint,
                 rightSegmentPoint,
                 leftSegmentPointToIntersect,
                 rightSegmentPointToIntersect;

        if(isSinNegative) {
            intersection = cpInfo.getBottomIntersection();
            leftSegmentPoint = angleSegInfo.getLeftTopPoint();
            rightSegmentPoint = angleSegInfo.getRightTopPoint();
            leftSegmentPointToIntersect = angleSegInfo.getLeftBottomPoint();
            rightSegmentPointToIntersect = angleSegInfo.getRightBottomPoint();
        } else {
            intersection = cpInfo.getTopIntersection();
            leftSegmentPoint = angleSegInfo.getLeftBottomPoint();
            rightSegmentPoint = angleSegInfo.getRightBottomPoint();
            leftSegmentPointToIntersect = angleSegInfo.getLeftTopPoint();
            rightSegmentPointToIntersect = angleSegInfo.getRightTopPoint();
        }

        // Each outer point moves by the offset that takes its inner partner onto the intersection.
        // For inner (10, 20), intersection (12, 25) and outer (10, 0), the offset is (2, 5) and
        // the outer point becomes (12, 5).
        PointUtils.add(PointUtils.sub(intersection, leftSegmentPointToIntersect, new Point2D()), leftSegmentPoint);
        PointUtils.add(PointUtils.sub(intersection, rightSegmentPointToIntersect, new Point2D()), rightSegmentPoint);
        // The inner points are set last because the offsets above are computed from their old
        // positions.
        leftSegmentPointToIntersect.set(intersection);
        rightSegmentPointToIntersect.set(intersection);
    }


    /**
     * Holder for the two corners of one segment that the fan rewrites.
     */
    class DefaultAngleRotate {
        private IPoint2D rotatePointLeft;
        private IPoint2D rotatePointRight;

        public IPoint2D getRotatePointLeft() {
            return rotatePointLeft;
        }

        public void setRotatePointLeft(IPoint2D rotatePointLeft) {
            this.rotatePointLeft = rotatePointLeft;
        }

        public IPoint2D getRotatePointRight() {
            return rotatePointRight;
        }

        public void setRotatePointRight(IPoint2D rotatePointRight) {
            this.rotatePointRight = rotatePointRight;
        }
    }

    /**
     * next returns the same buffer object each time, so its corners must be used before the next
     * call. prepare must be called before iterating.
     */
    class DefaultAngleRotateIterator implements Iterator<DefaultAngleRotate>, Iterable<DefaultAngleRotate> {
        private Iterator<WinlineSegment> anglesSegmentsIterator;
        private boolean isSinNegative;
        private DefaultAngleRotate defaultAngleRotateBuff;

        public DefaultAngleRotateIterator() {
            defaultAngleRotateBuff = new DefaultAngleRotate();
        }

        public void prepare(boolean isSinNegative, List<WinlineSegment> anglesSegments) {
            this.isSinNegative = isSinNegative;
            anglesSegmentsIterator = anglesSegments.iterator();
        }

        @Override
        public Iterator<DefaultAngleRotate> iterator() {
            return this;
        }

        @Override
        public boolean hasNext() {
            return anglesSegmentsIterator.hasNext();
        }

        @Override
        public DefaultAngleRotate next() {
            WinlineSegment segment = anglesSegmentsIterator.next();
            if(isSinNegative) {
                defaultAngleRotateBuff.setRotatePointLeft(segment.getX1y1());
                defaultAngleRotateBuff.setRotatePointRight(segment.getX2y2());
            } else {
                defaultAngleRotateBuff.setRotatePointLeft(segment.getX3y3());
                defaultAngleRotateBuff.setRotatePointRight(segment.getX4y4());
            }
            return defaultAngleRotateBuff;
        }

        @Override
        public void remove() {
            // not used
        }
    }
}
