/*
 * Vector helpers for winline geometry: line intersection, rotation by a basis or by an angle, and
 * the sine and cosine between two vectors. Methods that take a target point write the result into
 * it and return it.
 */
package com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util;

import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Util;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.utils.PointUtils;
import com.bralevo.utils.MathUtils;

public class LinesMathUtil extends Util {

    /**
    * @param intersection - point to add x, y of calculated intersection
    * @return return point with intersection coords (x, y)
    * */
    public static IPoint2D calculateIntersection(IPoint2D ab0, IPoint2D ab1, IPoint2D cd0, IPoint2D cd1, IPoint2D intersection)
    {

        // Uses slope-intercept form. Both lines must be non-vertical and non-parallel; otherwise
        // the float divisions give infinite or NaN coordinates.
        float k1 = (ab1.y() - ab0.y()) / (ab1.x() - ab0.x());
        float k2 = (cd1.y() - cd0.y()) / (cd1.x() - cd0.x());

        float b1 = ab0.y() - ab0.x() * k1;
        float b2 = cd0.y() - cd0.x() * k2;

        float x = (b2 - b1) / (k1 - k2);
        float y = k1 * x + b1;

        intersection.set(x, y);

        return intersection;
    }

    public static IPoint2D applyRotateByBasicVector(IPoint2D rotateVec, IPoint2D basicVecX, IPoint2D basicVecY)
    {
        // The result is x times the first basis vector plus y times the second, written back into
        // rotateVec. For example, the basis (0,1), (-1,0) turns (2,3) into (-3,2).
        float x = rotateVec.x() * basicVecX.x() + rotateVec.y() * basicVecY.x();
        float y = rotateVec.x() * basicVecX.y() + rotateVec.y() * basicVecY.y();

        return rotateVec.set(x, y);
    }

    public static IPoint2D rotateVectorByAngle(IPoint2D srcVec, IPoint2D targetVec, float angle) {
        float x = srcVec.x();
        float y = srcVec.y();

        float  sin    = MathUtils.sin(angle);
        float  cos    = MathUtils.cos(angle);

        // Standard rotation matrix: with sine s and cosine c, (1,0) maps to (c,s) and (0,1) maps
        // to (-s,c).
        targetVec.setX(x * cos - y * sin);
        targetVec.setY(x * sin + y * cos);

        return targetVec;
    }

    /**
     * Rotates axis by the angle between startPoint and endPoint and stores the result in target;
     * axis itself is not written.
     */
    public static IPoint2D rotateVector(IPoint2D target, IPoint2D axis, IPoint2D startPoint, IPoint2D endPoint)
    {
        float sin = sin(startPoint, endPoint);
        float cos = cos(startPoint, endPoint);

        target.setX(axis.x() * cos - axis.y() * sin);
        target.setY(axis.x() * sin + axis.y() * cos);

        return target;
    }

    public static float cos(IPoint2D a, IPoint2D b) {
        // A zero-length vector makes the denominator zero, giving a NaN or infinite result.
        return PointUtils.dot(a, b) / (PointUtils.length(a) * PointUtils.length(b));
    }

    public static float sin(IPoint2D a, IPoint2D b) {
        IPoint2D cross = PointUtils.cross(a, b, new Point2D());

        return cross.y() / (PointUtils.length(a) * PointUtils.length(b));
    }
}
