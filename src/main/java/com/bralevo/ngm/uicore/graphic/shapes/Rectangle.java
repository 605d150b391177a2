package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * Axis-aligned rectangle: position (x, y) of its top-left corner and its size.
 */
public class Rectangle extends Shape implements IRectangle {

    /**
     * Writing these fields directly does not reset the measurement kept by Shape. setBounds does
     * reset it.
     */
    public float x, y, width, height;

    public Rectangle() {
    }

    public Rectangle(float x, float y, float width, float height) {
        setBounds(x, y, width, height);
    }

    public Rectangle(IPoint2D pos, IPoint2D size) {
        this(pos.x(), pos.y(), size.x(), size.y());
    }

    public Rectangle(IPoint2D size) {
        this(0, 0, size.x(), size.y());
    }

    public Rectangle(IRectangle proto) {
        this(proto.x(), proto.y(), proto.width(), proto.height());
    }

    @Override
    public float x() {
        return x;
    }

    @Override
    public float y() {
        return y;
    }

    @Override
    public float width() {
        return width;
    }

    @Override
    public float height() {
        return height;
    }

    public float maxX() {
        return x + width;
    }

    public float maxY() {
        return y + height;
    }

    public float centerX() {
        return x + width / 2;
    }

    public float centerY() {
        return y + height / 2;
    }

    /** Width of the arcs that round the corners: none for a plain rectangle. */
    public float arcWidth() {
        return 0;
    }

    /** Height of the arcs that round the corners: none for a plain rectangle. */
    public float arcHeight() {
        return 0;
    }

    public Rectangle setBounds(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        invalidateMeasure();
        return this;
    }

    public Rectangle setBounds(IRectangle r) {
        return setBounds(r.x(), r.y(), r.width(), r.height());
    }

    /** Same as setBounds: the frame of a rectangle is the rectangle itself. */
    public Rectangle setFrame(float x, float y, float width, float height) {
        return setBounds(x, y, width, height);
    }

    /** Sets the rectangle from two opposite corners, given in any order. */
    public Rectangle setFrameFromDiagonal(float x1, float y1, float x2, float y2) {
        // Example: corners (5, 1) and (2, 4) give x 2, y 1, width 3, height 3.
        return setBounds(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    @Override
    public Shape fitToBounds(float x, float y, float width, float height) {
        // Changes this rectangle in place and returns it, rather than making a new shape.
        return setBounds(x, y, width, height);
    }

    @Override
    public Rectangle copy() {
        return new Rectangle(this);
    }

    @Override
    public boolean isEmpty() {
        // Negative sizes are kept as they are, and they count as empty like zero.
        return width <= 0 || height <= 0;
    }

    /** Left and top edges are inside, right and bottom edges outside. */
    @Override
    public boolean contains(float px, float py) {
        // Example: for (0, 0, 10, 10), the point (0, 0) is inside but (10, 5) is not.
        return !isEmpty() && px >= x && py >= y && px < x + width && py < y + height;
    }

    @Override
    public boolean contains(float rx, float ry, float rw, float rh) {
        // A rectangle with no area is never contained.
        return !isEmpty() && rw > 0 && rh > 0
                && rx >= x && ry >= y && rx + rw <= x + width && ry + rh <= y + height;
    }

    @Override
    public boolean intersects(float rx, float ry, float rw, float rh) {
        // Touching edges do not count: (10, 0, 5, 5) does not intersect (0, 0, 10, 10).
        return !isEmpty() && rw > 0 && rh > 0
                && rx + rw > x && ry + rh > y && rx < x + width && ry < y + height;
    }

    @Override
    public IRectangle bounds() {
        // A new rectangle each time, so callers may change it.
        return new Rectangle(this);
    }

    @Override
    public PathIterator pathIterator(Transform2D t) {
        return new RoundRectangle.Iterator2(this, t);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared, so an instance of a subclass never equals a plain Rectangle.
        if (o == null || getClass() != o.getClass()) return false;
        Rectangle r = (Rectangle) o;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(x);
        result = 31 * result + Float.floatToIntBits(y);
        result = 31 * result + Float.floatToIntBits(width);
        return 31 * result + Float.floatToIntBits(height);
    }

    @Override
    public String toString() {
        return "Rectangle[" + x + ", " + y + ", " + width + "x" + height + "]";
    }
}
