package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

import java.util.NoSuchElementException;

/**
 * Ellipse inscribed in a frame rectangle (after pythagoras' Ellipse); its outline is four cubic
 * curves.
 */
public class Ellipse extends Shape {

    // Control point factor that puts the middle of each quarter's cubic curve on the arc.
    private static final float U = 2f / 3f * ((float) Math.sqrt(2) - 1f);

    // Quarter curves: control 1, control 2, end point, as fractions of the frame.
    private static final float[][] POINTS = {
            {1f, 0.5f + U, 0.5f + U, 1f, 0.5f, 1f},
            {0.5f - U, 1f, 0f, 0.5f + U, 0f, 0.5f},
            {0f, 0.5f - U, 0.5f - U, 0f, 0.5f, 0f},
            {0.5f + U, 0f, 1f, 0.5f - U, 1f, 0.5f}};

    /**
     * Frame of the ellipse; width or height of zero or less makes it empty.
     */
    private float x, y, width, height;

    public Ellipse() {
    }

    public Ellipse(float x, float y, float width, float height) {
        setFrame(x, y, width, height);
    }

    public Ellipse setFrame(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        invalidateMeasure();
        return this;
    }

    @Override
    public Shape fitToBounds(float x, float y, float width, float height) {
        return setFrame(x, y, width, height);
    }

    @Override
    public Ellipse copy() {
        return new Ellipse(x, y, width, height);
    }

    @Override
    public boolean isEmpty() {
        return width <= 0 || height <= 0;
    }

    @Override
    public boolean contains(float px, float py) {
        if (isEmpty()) return false;
        float a = (px - x) / width - 0.5f;
        float b = (py - y) / height - 0.5f;
        // a and b are -0.5 to 0.5 across the frame; points on the outline are outside.
        return a * a + b * b < 0.25f;
    }

    @Override
    public boolean contains(float rx, float ry, float rw, float rh) {
        if (isEmpty() || rw <= 0f || rh <= 0f) return false;
        // The ellipse is convex, so four corners inside put the whole rectangle inside.
        return contains(rx, ry) && contains(rx + rw, ry) && contains(rx + rw, ry + rh) && contains(rx, ry + rh);
    }

    @Override
    public boolean intersects(float rx, float ry, float rw, float rh) {
        if (isEmpty() || rw <= 0f || rh <= 0f) return false;
        // the point of the rectangle nearest to the centre
        float cx = x + width / 2f, cy = y + height / 2f;
        // Clamping each axis alone also gives the nearest point in the ellipse's own scaled
        // distance, so testing that one point is enough.
        float nx = cx < rx ? rx : (cx > rx + rw ? rx + rw : cx);
        float ny = cy < ry ? ry : (cy > ry + rh ? ry + rh : cy);
        return contains(nx, ny);
    }

    @Override
    public IRectangle bounds() {
        return new Rectangle(x, y, width, height);
    }

    @Override
    public PathIterator pathIterator(final Transform2D t) {
        return new PathIterator() {
            // Negative size gives no segments; zero size still yields the six.
            private int index = width < 0 || height < 0 ? 6 : 0;

            @Override
            public int windingRule() {
                return WIND_NON_ZERO;
            }

            @Override
            public boolean isDone() {
                return index > 5;
            }

            @Override
            public void next() {
                index++;
            }

            @Override
            public int currentSegment(float[] coords) {
                if (isDone()) {
                    throw new NoSuchElementException("Iterator out of bounds");
                }
                // Index 0 is the move, 1 to 4 the quarter curves, 5 the close.
                if (index == 5) {
                    return SEG_CLOSE;
                }
                int type, count;
                if (index == 0) {
                    type = SEG_MOVETO;
                    count = 1;
                    // Starts at (1, 0.5) of the frame, where the last quarter ends.
                    coords[0] = x + POINTS[3][4] * width;
                    coords[1] = y + POINTS[3][5] * height;
                } else {
                    type = SEG_CUBICTO;
                    count = 3;
                    float[] p = POINTS[index - 1];
                    for (int j = 0; j < 6; j += 2) {
                        coords[j] = x + p[j] * width;
                        coords[j + 1] = y + p[j + 1] * height;
                    }
                }
                if (t != null) {
                    t.transform(coords, 0, coords, 0, count);
                }
                return type;
            }
        };
    }
}
