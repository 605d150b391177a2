/*
 * Static helpers for 2D, 3D and 4D point math over mutable point interfaces. Most operations write
 * their result into a caller-supplied target through its set method and return that target, so
 * calls can chain and no point is created here. Each operation has one fully expanded form taking
 * raw floats. The other overloads unpack points or repeat a scalar, then delegate to that form,
 * which does the arithmetic and a single set. Overloads that take only a target use it as both
 * input and output and change it in place. Metric functions return plain floats and take square
 * roots through MathUtils.
 */
package com.bralevo.ngm.uicore.utils;

import com.bralevo.ngm.uicore.common.Coord;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.IPoint3D;
import com.bralevo.ngm.uicore.common.IPoint4D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Point3D;
import com.bralevo.utils.MathUtils;

/**
 * Holds only static methods and no fields, so calls share no state beyond the points passed in.
 */
public class PointUtils {

    public static boolean isZero(IPoint2D point) {
        return equals(point, 0);
    }

    /**
     * Compares exactly, so (1, 1.0000001f) is not uniform.
     */
    public static boolean isUniform(IPoint2D point) {
        return point.x() == point.y();
    }

    /**
     * Delegates to the point's own two-argument equals with c on both axes, so whether the match
     * is exact or tolerant is decided by IPoint2D.
     */
    public static boolean equals(IPoint2D point, float c) {
        return point.equals(c, c);
    }

    /**
     * Half-open test: the left and top edges are inclusive, the right and bottom edges exclusive.
     * With x = 0 and width = 10, 9.9 is inside and 10 is not, so rects sharing an edge never both
     * claim a point. A negative width or height leaves every point outside.
     */
    public static boolean inRect(IPoint2D point, float x, float y, float width, float height) {
        return point.x() >= x && point.x() < x + width &&
                point.y() >= y && point.y() < y + height;
    }

    /**
     * U and V act as aliases of X and Y; Z and any other coordinate yield 0 because a 2D point has
     * no third axis.
     */
    public static float getCoord(Point2D point, Coord c) {
        switch (c) {
            case X:
            case U:
                return point.x();

            case Y:
            case V:
                return point.y();

            case Z:
            default:
                return 0;
        }
    }

    /**
     * Mirror of getCoord: X/U write x, Y/V write y, and Z or any other coordinate leaves the point
     * as it was. The target is returned in every case so calls can chain.
     */
    public static Point2D setCoord(Point2D target, Coord coord, float value) {
        switch (coord) {
            case X:
            case U:
                target.setX(value);
                break;

            case Y:
            case V:
                target.setY(value);
                break;

            case Z:
            default:
                break;
        }
        return target;
    }


    /*****************************************************************************
     * COMMON
     *****************************************************************************/

    public static void swap(IPoint2D src1, IPoint2D src2) {
        // temp holds src1's x before it is overwritten and is then reused for y. Passing the same
        // point twice leaves it unchanged.
        float temp = src1.x();
        src1.setX(src2.x());
        src2.setX(temp);
        temp = src1.y();
        src1.setY(src2.y());
        src2.setY(temp);
    }

    ////////////////////////////////////////////////////////////
    /////////////////    SOLO OPERATIONS    ////////////////////
    ////////////////////////////////////////////////////////////

    public static IPoint2D negate(float x, float y, IPoint2D target) {
        // Base negation; the two overloads below unpack a source point into this form.
        return target.set(-x, -y);
    }

    public static IPoint2D negate(IPoint2D src, IPoint2D target) {
        return negate(src.x(), src.y(), target);
    }

    /**
     * Negates in place, with target as both source and destination.
     */
    public static IPoint2D negate(IPoint2D target) {
        return negate(target, target);
    }

    public static IPoint2D abs(float x, float y, IPoint2D target) {
        return target.set(Math.abs(x), Math.abs(y));
    }

    public static IPoint2D abs(IPoint2D src, IPoint2D target) {
        return abs(src.x(), src.y(), target);
    }

    public static IPoint2D abs(IPoint2D target) {
        return abs(target, target);
    }

    /**
     * Both components are evaluated as arguments before set runs, so flip(p, p) swaps x and y
     * without a temporary: (3, 7) becomes (7, 3).
     */
    public static IPoint2D flip(IPoint2D src, IPoint2D target) {
        return target.set(src.y(), src.x());
    }

    public static IPoint2D flip(IPoint2D target) {
        return flip(target, target);
    }

    ////////////////////////////////////////////////////////////
    ////////////////    METRIC OPERATIONS    ///////////////////
    ////////////////////////////////////////////////////////////

    public static float lengthSquared(float x, float y) {
        // Skips the root, so squared lengths order vectors the same as lengths do; (3, 4) gives
        // 25.
        return x * x + y * y;
    }

    public static float lengthSquared(IPoint2D src) {
        return lengthSquared(src.x(), src.y());
    }

    public static float length(float x, float y) {
        // Takes the root of lengthSquared through MathUtils.sqrt; for (3, 4) it passes 25.
        return MathUtils.sqrt(lengthSquared(x, y));
    }

    public static float length(IPoint2D src) {
        return length(src.x(), src.y());
    }

    public static float distanceSquared(float x1, float y1, float x2, float y2) {
        // The sign of each difference is squared away: (1, 2) to (4, 6) gives dx = -3 and dy = -4,
        // so the result is 25.
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        return dx * dx + dy * dy;
    }

    public static float distanceSquared(IPoint2D src, float x, float y) {
        return distanceSquared(src.x(), src.y(), x, y);
    }

    public static float distanceSquared(IPoint2D src, IPoint2D src2) {
        return distanceSquared(src.x(), src.y(), src2.x(), src2.y());
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return MathUtils.sqrt(distanceSquared(x1, y1, x2, y2));
    }

    public static float distance(IPoint2D src, float x, float y) {
        return distance(src.x(), src.y(), x, y);
    }

    public static float distance(IPoint2D src, IPoint2D src2) {
        return distance(src.x(), src.y(), src2.x(), src2.y());
    }

    /**
     * Scales src itself by 1 / length through mul(float, IPoint2D), so the passed point is
     * overwritten and returned. A length of 5 turns (3, 4) into (0.6, 0.8).
     */
    public static IPoint2D normalize(IPoint2D src) {
        final float factor = 1 / length(src);
        return mul(factor, src);
    }

    /**
     * Copies src into target and normalizes the copy, so src keeps its value unless it is the same
     * object as target.
     */
    public static IPoint2D normalize(IPoint2D src, IPoint2D target) {
        target.set(src);
        return normalize(target);
    }

    public static float dot(float x1, float y1, float x2, float y2) {
        // (1, 2) with (3, 4) gives 3 + 8 = 11; perpendicular vectors give 0.
        return x1 * x2 + y1 * y2;
    }

    public static float dot(IPoint2D src, float x, float y) {
        return dot(src.x(), src.y(), x, y);
    }

    public static float dot(IPoint2D src, IPoint2D src2) {
        return dot(src.x(), src.y(), src2.x(), src2.y());
    }

    public static float angle(float x1, float y1, float x2, float y2) {
        // The cosine is the dot product divided by the product of both lengths, handed to
        // MathUtils.acos. For (1, 0) and (0, 1) the dot is 0, so the result is acos(0). Dot and
        // lengths are symmetric, so swapping the vectors gives the same angle.
        return MathUtils.acos(dot(x1, y1, x2, y2) / (length(x1, y1) * length(x2, y2)));
    }

    public static float angle(IPoint2D src, float x, float y) {
        return angle(src.x(), src.y(), x, y);
    }

    public static float angle(IPoint2D src, IPoint2D src2) {
        return angle(src.x(), src.y(), src2.x(), src2.y());
    }

    public static IPoint2D rotate(IPoint2D src, float degrees) {
        // Multiplies by the degree-to-radian factor before delegating; 90 degrees becomes about
        // 1.5708.
        return rotateRad(src, 0.017453292F * degrees);
    }

    /**
     * Rotates src itself with the standard 2x2 rotation and returns the same point.
     */
    public static IPoint2D rotateRad(IPoint2D src, float radians) {
        final float cos = (float) Math.cos(radians);
        final float sin = (float) Math.sin(radians);
        // Both new components are built from the original x and y before set. Writing x first
        // would make newY use the rotated x. A quarter turn takes (1, 0) to about (0, 1), with
        // float rounding in cos.
        final float newX = src.x() * cos - src.y() * sin;
        final float newY = src.x() * sin + src.y() * cos;
        src.set(newX, newY);
        return src;
    }

    ////////////////////////////////////////////////////////////
    //////////////////    BI OPERATIONS    /////////////////////
    ////////////////////////////////////////////////////////////

    /*****************************************************************************
     * ADD
     *****************************************************************************/

    public static IPoint2D add(float x1, float y1, float x2, float y2, IPoint2D target) {
        // Base of the add family: every other overload below ends here with one set on target.
        return target.set(x1 + x2, y1 + y2);
    }

    public static IPoint2D add(IPoint2D src, float x, float y, IPoint2D target) {
        return add(src.x(), src.y(), x, y, target);
    }

    public static IPoint2D add(IPoint2D src, float c, IPoint2D target) {
        // c is added on both axes: (1, 2) with c = 3 gives (4, 5).
        return add(src, c, c, target);
    }

    public static IPoint2D add(float c, IPoint2D target) {
        // In-place forms: target is read as the left operand and then written.
        return add(target, c, target);
    }

    public static IPoint2D add(float x, float y, IPoint2D target) {
        return add(target, x, y, target);
    }

    public static IPoint2D add(IPoint2D src, IPoint2D src2, IPoint2D target) {
        return add(src, src2.x(), src2.y(), target);
    }

    public static IPoint2D add(IPoint2D src, IPoint2D target) {
        // Adds src into target, so target becomes target + src.
        return add(src.x(), src.y(), target);
    }


    /*****************************************************************************
     * SUB
     *****************************************************************************/

    public static IPoint2D sub(float x1, float y1, float x2, float y2, IPoint2D target) {
        // Base of the sub family; the first pair is the left operand.
        return target.set(x1 - x2, y1 - y2);
    }

    public static IPoint2D sub(IPoint2D src, float x, float y, IPoint2D target) {
        return sub(src.x(), src.y(), x, y, target);
    }

    public static IPoint2D sub(IPoint2D src, float c, IPoint2D target) {
        return sub(src, c, c, target);
    }

    public static IPoint2D sub(float c, IPoint2D target) {
        return sub(target, c, target);
    }

    public static IPoint2D sub(float x, float y, IPoint2D target) {
        return sub(target, x, y, target);
    }

    public static IPoint2D sub(IPoint2D src, IPoint2D src2, IPoint2D target) {
        return sub(src, src2.x(), src2.y(), target);
    }

    public static IPoint2D sub(IPoint2D src, IPoint2D target) {
        // Operand order: this computes target - src, not src - target. Target (5, 5) with src (1,
        // 2) becomes (4, 3).
        return sub(src.x(), src.y(), target);
    }


    /*****************************************************************************
     * MUL
     *****************************************************************************/

    public static IPoint2D mul(float x1, float y1, float x2, float y2, IPoint2D target) {
        // Component-wise product, not a dot product: (2, 3) times (4, 5) gives (8, 15).
        return target.set(x1 * x2, y1 * y2);
    }

    public static IPoint2D mul(IPoint2D src, float x, float y, IPoint2D target) {
        return mul(src.x(), src.y(), x, y, target);
    }

    public static IPoint2D mul(IPoint2D src, float c, IPoint2D target) {
        return mul(src, c, c, target);
    }

    public static IPoint2D mul(float c, IPoint2D target) {
        // Uniform scaling in place; both normalize overloads rely on this form.
        return mul(target, c, target);
    }

    public static IPoint2D mul(float x, float y, IPoint2D target) {
        return mul(target, x, y, target);
    }

    public static IPoint2D mul(IPoint2D src, IPoint2D src2, IPoint2D target) {
        return mul(src, src2.x(), src2.y(), target);
    }

    public static IPoint2D mul(IPoint2D src, IPoint2D target) {
        // target becomes target * src per component.
        return mul(src.x(), src.y(), target);
    }


    /*****************************************************************************
     * DIV
     *****************************************************************************/

    public static IPoint2D div(float x1, float y1, float x2, float y2, IPoint2D target) {
        // Component-wise quotient; float division by zero does not throw in Java but gives
        // infinity or NaN.
        return target.set(x1 / x2, y1 / y2);
    }

    public static IPoint2D div(IPoint2D src, float x, float y, IPoint2D target) {
        return div(src.x(), src.y(), x, y, target);
    }

    public static IPoint2D div(IPoint2D src, float c, IPoint2D target) {
        return div(src, c, c, target);
    }

    public static IPoint2D div(float c, IPoint2D target) {
        return div(target, c, target);
    }

    public static IPoint2D div(float x, float y, IPoint2D target) {
        return div(target, x, y, target);
    }

    public static IPoint2D div(IPoint2D src, IPoint2D src2, IPoint2D target) {
        return div(src, src2.x(), src2.y(), target);
    }

    public static IPoint2D div(IPoint2D src, IPoint2D target) {
        // target becomes target / src: (6, 8) divided by (2, 4) gives (3, 2).
        return div(src.x(), src.y(), target);
    }


    /*****************************************************************************
     * CROSS
     *****************************************************************************/

    public static IPoint2D cross(float x1, float y1, float x2, float y2, IPoint2D target) {
        // Both components come from the same two products, y1 * x2 and x1 * y2, in opposite order.
        // (1, 0) with (0, 1) gives (-1, 1).
        return target.set(y1 * x2 - x1 * y2, x1 * y2 - y1 * x2);
    }

    public static IPoint2D cross(IPoint2D src, float x, float y, IPoint2D target) {
        return cross(src.x(), src.y(), x, y, target);
    }

    public static IPoint2D cross(IPoint2D src, float c, IPoint2D target) {
        return cross(src, c, c, target);
    }

    public static IPoint2D cross(float c, IPoint2D target) {
        return cross(target, c, target);
    }

    public static IPoint2D cross(float x, float y, IPoint2D target) {
        return cross(target, x, y, target);
    }

    public static IPoint2D cross(IPoint2D src, IPoint2D src2, IPoint2D target) {
        return cross(src, src2.x(), src2.y(), target);
    }

    public static IPoint2D cross(IPoint2D src, IPoint2D target) {
        // target is the first operand and src the second.
        return cross(src.x(), src.y(), target);
    }


    ////////////////////////////////////////////////////////////
    //////////////////    TER OPERATIONS    ////////////////////
    ////////////////////////////////////////////////////////////

    /*****************************************************************************
     * LERP
     *****************************************************************************/

    public static IPoint2D lerp(float t, IPoint2D src, float x2, float y2, IPoint2D target) {
        // src is read before set, so src and target may be the same point.
        final float x1 = src.x();
        final float y1 = src.y();
        // The destination is passed as lerp's a and the source as b, so t = 0 returns src and t =
        // 1 returns the destination. With src (0, 0), destination (10, 4) and t = 0.5 the result
        // is (5, 2). t is not clamped, so values outside 0..1 extrapolate.
        return target.set(lerp(t, x2, x1), lerp(t, y2, y1));
    }

    public static IPoint2D lerp(float t, IPoint2D src, IPoint2D target) {
        // target's current value serves as the destination and is then replaced by the point a
        // fraction t of the way from src to it.
        return lerp(t, src, target.x(), target.y(), target);
    }

    public static IPoint2D lerp(float t, IPoint2D src, IPoint2D dst, IPoint2D target) {
        return lerp(t, src, dst.x(), dst.y(), target);
    }

    public static float lerp(float t, IPoint2D src) {
        // Blends the point's own components: t = 0 gives y and t = 1 gives x.
        return lerp(t, src.x(), src.y());
    }

    public static float lerp(float t, float a, float b) {
        // Returns b at t = 0 and a at t = 1, with no clamping: lerp(0.25, 10, 2) = 8 * 0.25 + 2 =
        // 4.
        return (a - b) * t + b;
    }


    /*****************************************************************************
     * 3D
     *****************************************************************************/

    /*****************************************************************************
     * COMMON
     *****************************************************************************/

    public static boolean isZero(IPoint3D point) {
        // A 3D point is zero only when all three components match 0 under its own equals.
        return equals(point, 0);
    }

    public static boolean isUniform(IPoint3D point) {
        // x is read once and compared exactly with both y and z.
        final float px = point.x();
        return px == point.y() && px == point.z();
    }

    public static boolean equals(IPoint3D point, float c) {
        // Delegates to the point's three-argument equals, so the comparison rule is set by
        // IPoint3D.
        return point.equals(c, c, c);
    }

    private static boolean inCube(IPoint3D point, float x, float y, float z, float width, float height, float depth) {
        // TODO: implement
        return false;
    }

    private static boolean inSphere(IPoint3D point, float x, float y, float z, float radius) {
        // TODO: implement
        return false;
    }

    /**
     * Unlike the 2D version, Z reads z here. U and V still alias X and Y, and only unmatched
     * coordinates return 0.
     */
    public static float getCoord(Point3D point, Coord c) {
        switch (c) {
            case X:
            case U:
                return point.x();
            case Y:
            case V:
                return point.y();
            case Z:
                return point.z();

            default:
                return 0;
        }
    }

    /**
     * Z writes z here; unmatched coordinates leave the point unchanged.
     */
    public static Point3D setCoord(Point3D target, Coord coord, float value) {
        switch (coord) {
            case X:
            case U:
                target.setX(value);
                break;

            case Y:
            case V:
                target.setY(value);
                break;

            case Z:
                target.setZ(value);
                break;

            default:
                break;
        }
        return target;
    }

    public static void swap(IPoint3D src1, IPoint3D src2) {
        // The same single temp is reused for each of the three axes in turn.
        float temp = src1.x();
        src1.setX(src2.x());
        src2.setX(temp);
        temp = src1.y();
        src1.setY(src2.y());
        src2.setY(temp);
        temp = src1.z();
        src1.setZ(src2.z());
        src2.setZ(temp);
    }


    /*****************************************************************************
     * SOLO OPERATIONS
     *****************************************************************************/

    public static IPoint3D negate(float x, float y, float z, IPoint3D target) {
        // Base 3D negation; the point overloads unpack into it.
        return target.set(-x, -y, -z);
    }

    public static IPoint3D negate(IPoint3D src, IPoint3D target) {
        return negate(src.x(), src.y(), src.z(), target);
    }

    public static IPoint3D negate(IPoint3D target) {
        return negate(target, target);
    }

    public static IPoint3D abs(float x, float y, float z, IPoint3D target) {
        // Applies Math.abs per component; abs(target) does it in place.
        return target.set(Math.abs(x), Math.abs(y), Math.abs(z));
    }

    public static IPoint3D abs(IPoint3D src, IPoint3D target) {
        return abs(src.x(), src.y(), src.z(), target);
    }

    public static IPoint3D abs(IPoint3D target) {
        return abs(target, target);
    }

    /**
     * All three components are read before set, so reordering into the source point works. Swaps x
     * and y: (1, 2, 3) becomes (2, 1, 3).
     */
    public static IPoint3D orderYXZ(IPoint3D src, IPoint3D target) {
        return target.set(src.y(), src.x(), src.z());
    }

    /**
     * Swaps x and z: (1, 2, 3) becomes (3, 2, 1).
     */
    public static IPoint3D orderZYX(IPoint3D src, IPoint3D target) {
        return target.set(src.z(), src.y(), src.x());
    }

    /**
     * Swaps y and z: (1, 2, 3) becomes (1, 3, 2).
     */
    public static IPoint3D orderXZY(IPoint3D src, IPoint3D target) {
        return target.set(src.x(), src.z(), src.y());
    }

    /**
     * Shifts the components left: (1, 2, 3) becomes (2, 3, 1). Unlike the swaps, applying it twice
     * gives (3, 1, 2), not the start.
     */
    public static IPoint3D orderYZX(IPoint3D src, IPoint3D target) {
        return target.set(src.y(), src.z(), src.x());
    }


    /*****************************************************************************
     * METRIC OPERATIONS
     *****************************************************************************/

    public static float lengthSquared(float x, float y, float z) {
        // (1, 2, 2) gives 9.
        return x * x + y * y + z * z;
    }

    public static float lengthSquared(IPoint3D src) {
        return lengthSquared(src.x(), src.y(), src.z());
    }

    public static float length(float x, float y, float z) {
        // Root of lengthSquared through MathUtils.sqrt; (1, 2, 2) passes 9.
        return MathUtils.sqrt(lengthSquared(x, y, z));
    }

    public static float length(IPoint3D src) {
        return length(src.x(), src.y(), src.z());
    }

    public static float distanceSquared(float x1, float y1, float z1, float x2, float y2, float z2) {
        // Signs of the differences drop out when squared.
        final float dx = x1 - x2;
        final float dy = y1 - y2;
        final float dz = z1 - z2;
        return dx * dx + dy * dy + dz * dz;
    }

    public static float distanceSquared(IPoint3D src, float x, float y, float z) {
        return distanceSquared(src.x(), src.y(), src.z(), x, y, z);
    }

    public static float distanceSquared(IPoint3D src, IPoint3D src2) {
        return distanceSquared(src.x(), src.y(), src.z(), src2.x(), src2.y(), src2.z());
    }

    public static float distance(float x1, float y1, float z1, float x2, float y2, float z2) {
        return MathUtils.sqrt(distanceSquared(x1, y1, z1, x2, y2, z2));
    }

    public static float distance(IPoint3D src, float x, float y, float z) {
        return distance(src.x(), src.y(), src.z(), x, y, z);
    }

    public static float distance(IPoint3D src, IPoint3D src2) {
        return distance(src.x(), src.y(), src.z(), src2.x(), src2.y(), src2.z());
    }

    public static IPoint3D normalize(IPoint3D src) {
        // Overwrites src through mul(float, IPoint3D) and returns it.
        final float factor = 1 / length(src);
        return mul(factor, src);
    }

    public static IPoint3D normalize(IPoint3D src, IPoint3D target) {
        // Normalizes a copy held in target, so src keeps its value unless it is the same object.
        target.set(src);
        return normalize(target);
    }

    public static float dot(float x1, float y1, float z1, float x2, float y2, float z2) {
        // (1, 0, 0) with (0, 1, 0) gives 0; perpendicular vectors always give 0.
        return x1 * x2 + y1 * y2 + z1 * z2;
    }

    public static float dot(IPoint3D src, float x, float y, float z) {
        return dot(src.x(), src.y(), src.z(), x, y, z);
    }

    public static float dot(IPoint3D src, IPoint3D src2) {
        return dot(src.x(), src.y(), src.z(), src2.x(), src2.y(), src2.z());
    }

    public static float angle(float x1, float y1, float z1, float x2, float y2, float z2) {
        // Same approach as the 2D angle: dot over the product of lengths, passed to
        // MathUtils.acos. It is symmetric in its two vectors.
        return MathUtils.acos(dot(x1, y1, z1, x2, y2, z2) / (length(x1, y1, z1) * length(x2, y2, z2)));
    }

    public static float angle(IPoint3D src, float x, float y, float z) {
        return angle(src.x(), src.y(), src.z(), x, y, z);
    }

    public static float angle(IPoint3D src, IPoint3D src2) {
        return angle(src.x(), src.y(), src.z(), src2.x(), src2.y(), src2.z());
    }

    ////////////////////////////////////////////////////////////
    //////////////////    BI OPERATIONS    /////////////////////
    ////////////////////////////////////////////////////////////

    /*****************************************************************************
     * ADD
     *****************************************************************************/

    public static IPoint3D add(float x1, float y1, float z1, float x2, float y2, float z2, IPoint3D target) {
        // Base of the 3D add family; all overloads end in this single set.
        return target.set(x1 + x2, y1 + y2, z1 + z2);
    }

    public static IPoint3D add(IPoint3D src, float x, float y, float z, IPoint3D target) {
        return add(src.x(), src.y(), src.z(), x, y, z, target);
    }

    public static IPoint3D add(IPoint3D src, float c, IPoint3D target) {
        return add(src, c, c, c, target);
    }

    public static IPoint3D add(float c, IPoint3D target) {
        return add(target, c, target);
    }

    public static IPoint3D add(float x, float y, float z, IPoint3D target) {
        // In place: target plus (x, y, z).
        return add(target, x, y, z, target);
    }

    public static IPoint3D add(IPoint3D src, IPoint3D src2, IPoint3D target) {
        return add(src, src2.x(), src2.y(), src2.z(), target);
    }

    public static IPoint3D add(IPoint3D src, IPoint3D target) {
        // target becomes target + src.
        return add(src.x(), src.y(), src.z(), target);
    }


    /*****************************************************************************
     * SUB
     *****************************************************************************/

    public static IPoint3D sub(float x1, float y1, float z1, float x2, float y2, float z2, IPoint3D target) {
        // Base of the 3D sub family; the first triple is the left operand.
        return target.set(x1 - x2, y1 - y2, z1 - z2);
    }

    public static IPoint3D sub(IPoint3D src, float x, float y, float z, IPoint3D target) {
        return sub(src.x(), src.y(), src.z(), x, y, z, target);
    }

    public static IPoint3D sub(IPoint3D src, float c, IPoint3D target) {
        return sub(src, c, c, c, target);
    }

    public static IPoint3D sub(float c, IPoint3D target) {
        return sub(target, c, target);
    }

    public static IPoint3D sub(float x, float y, float z, IPoint3D target) {
        return sub(target, x, y, z, target);
    }

    public static IPoint3D sub(IPoint3D src, IPoint3D src2, IPoint3D target) {
        return sub(src, src2.x(), src2.y(), src2.z(), target);
    }

    public static IPoint3D sub(IPoint3D src, IPoint3D target) {
        // Computes target - src: target (5, 5, 5) with src (1, 2, 3) becomes (4, 3, 2).
        return sub(src.x(), src.y(), src.z(), target);
    }


    /*****************************************************************************
     * MUL
     *****************************************************************************/

    public static IPoint3D mul(float x1, float y1, float z1, float x2, float y2, float z2, IPoint3D target) {
        // Component-wise product, not a dot or cross product.
        return target.set(x1 * x2, y1 * y2, z1 * z2);
    }

    public static IPoint3D mul(IPoint3D src, float x, float y, float z, IPoint3D target) {
        return mul(src.x(), src.y(), src.z(), x, y, z, target);
    }

    public static IPoint3D mul(IPoint3D src, float c, IPoint3D target) {
        return mul(src, c, c, c, target);
    }

    public static IPoint3D mul(float c, IPoint3D target) {
        // Uniform scaling in place; both 3D normalize overloads rely on it.
        return mul(target, c, target);
    }

    public static IPoint3D mul(float x, float y, float z, IPoint3D target) {
        return mul(target, x, y, z, target);
    }

    public static IPoint3D mul(IPoint3D src, IPoint3D src2, IPoint3D target) {
        return mul(src, src2.x(), src2.y(), src2.z(), target);
    }

    public static IPoint3D mul(IPoint3D src, IPoint3D target) {
        return mul(src.x(), src.y(), src.z(), target);
    }


    /*****************************************************************************
     * DIV
     *****************************************************************************/

    public static IPoint3D div(float x1, float y1, float z1, float x2, float y2, float z2, IPoint3D target) {
        // Division by a zero component gives infinity or NaN rather than an exception.
        return target.set(x1 / x2, y1 / y2, z1 / z2);
    }

    public static IPoint3D div(IPoint3D src, float x, float y, float z, IPoint3D target) {
        return div(src.x(), src.y(), src.z(), x, y, z, target);
    }

    public static IPoint3D div(IPoint3D src, float c, IPoint3D target) {
        return div(src, c, c, c, target);
    }

    public static IPoint3D div(float c, IPoint3D target) {
        return div(target, c, target);
    }

    public static IPoint3D div(float x, float y, float z, IPoint3D target) {
        return div(target, x, y, z, target);
    }

    public static IPoint3D div(IPoint3D src, IPoint3D src2, IPoint3D target) {
        return div(src, src2.x(), src2.y(), src2.z(), target);
    }

    public static IPoint3D div(IPoint3D src, IPoint3D target) {
        // target becomes target / src per component.
        return div(src.x(), src.y(), src.z(), target);
    }


    /*****************************************************************************
     * CROSS
     *****************************************************************************/

    public static IPoint3D cross(float x1, float y1, float z1, float x2, float y2, float z2, IPoint3D target) {
        // All six products are evaluated before set, so target may be one of the inputs. (1, 0, 0)
        // × (0, 1, 0) gives (0, 0, 1), and swapping the operands negates the result.
        return target.set(
                y1 * z2 - z1 * y2,
                z1 * x2 - x1 * z2,
                x1 * y2 - y1 * x2);
    }

    public static IPoint3D cross(IPoint3D src, float x, float y, float z, IPoint3D target) {
        return cross(src.x(), src.y(), src.z(), x, y, z, target);
    }

    public static IPoint3D cross(IPoint3D src, float c, IPoint3D target) {
        return cross(src, c, c, c, target);
    }

    public static IPoint3D cross(float c, IPoint3D target) {
        // Crossing target with (c, c, c) gives c * (y - z, z - x, x - y), so a uniform target ends
        // up as zero.
        return cross(target, c, target);
    }

    public static IPoint3D cross(float x, float y, float z, IPoint3D target) {
        return cross(target, x, y, z, target);
    }

    public static IPoint3D cross(IPoint3D src, IPoint3D src2, IPoint3D target) {
        return cross(src, src2.x(), src2.y(), src2.z(), target);
    }

    public static IPoint3D cross(IPoint3D src, IPoint3D target) {
        // Operand order: target × src, the opposite sign of src × target.
        return cross(src.x(), src.y(), src.z(), target);
    }


    ////////////////////////////////////////////////////////////
    //////////////////    TER OPERATIONS    ////////////////////
    ////////////////////////////////////////////////////////////

    /*****************************************************************************
     * LERP
     *****************************************************************************/

    public static IPoint3D lerp(float t, IPoint3D src, IPoint3D dest, IPoint3D target) {
        // Unpacks dest into the component form: t = 0 keeps src and t = 1 gives dest.
        return lerp(t, src, dest.x(), dest.y(), dest.z(), target);
    }

    public static IPoint3D lerp(float t, IPoint3D src, float x2, float y2, float z2, IPoint3D target) {
        final float x1 = src.x();
        final float y1 = src.y();
        final float z1 = src.z();
        // The destination goes in as a and the source as b: src (0, 0, 0), destination (2, 4, 6)
        // and t = 0.5 give (1, 2, 3).
        return target.set(lerp(t, x2, x1), lerp(t, y2, y1), lerp(t, z2, z1));
    }

    public static IPoint3D lerp(float t, IPoint3D src, IPoint3D target) {
        // target's current value is the destination and is overwritten with the result.
        return lerp(t, src, target.x(), target.y(), target.z(), target);
    }

    /**
     * min is both input and output and keeps the per-axis minimum. Min (1, 5, 3) with point (2, 0,
     * 4) becomes (1, 0, 3). Starting from the first point and feeding every point in turn leaves
     * the lower corner of their bounding box.
     */
    public static IPoint3D min(IPoint3D point, IPoint3D min) {
        return min.set(
                Math.min(min.x(), point.x()),
                Math.min(min.y(), point.y()),
                Math.min(min.z(), point.z()));
    }

    /**
     * Mirror of min: max (1, 5, 3) with point (2, 0, 4) becomes (2, 5, 4).
     */
    public static IPoint3D max(IPoint3D point, IPoint3D max) {
        return max.set(
                Math.max(max.x(), point.x()),
                Math.max(max.y(), point.y()),
                Math.max(max.z(), point.z()));
    }


    /////////////////////////////////////////////////////////////
    //////////////////////    POINT 4    ////////////////////////
    ////////////////////////////////////////////////////////////

    /*****************************************************************************
     * MUL
     *****************************************************************************/

    public static IPoint4D mul(float x1, float y1, float z1, float w1, float x2, float y2, float z2, float w2, IPoint4D target) {
        // Component-wise product over all four components, w included.
        return target.set(x1 * x2, y1 * y2, z1 * z2, w1 * w2);
    }

    public static IPoint4D mul(IPoint4D src, float x, float y, float z, float w, IPoint4D target) {
        return mul(src.x(), src.y(), src.z(), src.w(), x, y, z, w, target);
    }

    public static IPoint4D mul(IPoint4D src, float c, IPoint4D target) {
        return mul(src, c, c, c, c, target);
    }

    public static IPoint4D mul(float c, IPoint4D target) {
        // Scales all four components of target in place.
        return mul(target, c, target);
    }

    public static IPoint4D mul(float x, float y, float z, float w, IPoint4D target) {
        return mul(target, x, y, z, w, target);
    }

    public static IPoint4D mul(IPoint4D src, IPoint4D src2, IPoint4D target) {
        return mul(src, src2.x(), src2.y(), src2.z(), src2.w(), target);
    }

    public static IPoint4D mul(IPoint4D src, IPoint4D target) {
        // target becomes target * src per component.
        return mul(src.x(), src.y(), src.z(), src.w(), target);
    }

    /**
     * Sums MathUtils.abs of all four components, w included, and takes no root.
     */
    public static float manhattanLength(IPoint4D p) {
        return MathUtils.abs(p.x())
                + MathUtils.abs(p.y())
                + MathUtils.abs(p.z())
                + MathUtils.abs(p.w());
    }

}
