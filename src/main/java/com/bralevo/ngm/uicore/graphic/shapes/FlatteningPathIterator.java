package com.bralevo.ngm.uicore.graphic.shapes;

import java.util.NoSuchElementException;

/**
 * Walks another iterator with its curves replaced by lines that stay within flatness of them.
 */
public class FlatteningPathIterator implements PathIterator {

    /**
     * At most 16 halvings, so one curve gives at most 65536 lines.
     */
    private static final int LIMIT = 16; // subdivision depth

    private final PathIterator source;
    private final float flatnessSq;
    private final float[] coords = new float[6];

    // lines that replace the current curve: end points, in order
    private float[] buffer = new float[32];
    private int bufferSize;
    private int bufferIndex;
    private int type;
    private boolean ready;
    private float lastX, lastY, startX, startY;

    public FlatteningPathIterator(PathIterator source, float flatness) {
        if (flatness < 0) {
            throw new IllegalArgumentException("Flatness is less than zero");
        }
        this.source = source;
        this.flatnessSq = flatness * flatness;
    }

    @Override
    public int windingRule() {
        return source.windingRule();
    }

    @Override
    public boolean isDone() {
        // Done only once the source is done and no buffered lines are left.
        return bufferIndex >= bufferSize && source.isDone();
    }

    @Override
    public void next() {
        // Steps through buffered lines; after the last, the source moves on.
        if (bufferIndex < bufferSize) {
            bufferIndex += 2;
            if (bufferIndex < bufferSize) {
                return;
            }
        }
        source.next();
        ready = false;
        bufferSize = bufferIndex = 0;
    }

    @Override
    public int currentSegment(float[] out) {
        if (isDone()) {
            throw new NoSuchElementException("Iterator out of bounds");
        }
        if (!ready) {
            load();
        }
        if (bufferIndex < bufferSize) {
            out[0] = buffer[bufferIndex];
            out[1] = buffer[bufferIndex + 1];
            return SEG_LINETO;
        }
        // A close has no point, so out is left as it is.
        if (type != SEG_CLOSE) {
            out[0] = coords[0];
            out[1] = coords[1];
        }
        return type;
    }

    private void load() {
        ready = true;
        type = source.currentSegment(coords);
        switch (type) {
            case SEG_MOVETO:
                // The move also starts the subpath, so a close can bring lastX back to it.
                startX = lastX = coords[0];
                startY = lastY = coords[1];
                break;
            case SEG_LINETO:
                lastX = coords[0];
                lastY = coords[1];
                break;
            case SEG_QUADTO:
                // The curve starts at the previous end; lastX is moved only after it is split.
                quad(lastX, lastY, coords[0], coords[1], coords[2], coords[3], 0);
                lastX = coords[2];
                lastY = coords[3];
                break;
            case SEG_CUBICTO:
                cubic(lastX, lastY, coords[0], coords[1], coords[2], coords[3], coords[4], coords[5], 0);
                lastX = coords[4];
                lastY = coords[5];
                break;
            case SEG_CLOSE:
                lastX = startX;
                lastY = startY;
                break;
        }
    }

    private void quad(float x1, float y1, float cx, float cy, float x2, float y2, int depth) {
        // Control point within flatness of the chord: the curve is taken as one line.
        if (depth >= LIMIT || distSq(cx, cy, x1, y1, x2, y2) < flatnessSq) {
            add(x2, y2);
            return;
        }
        // Halves the curve at t = 0.5; mx, my lies on the curve.
        float ax = (x1 + cx) / 2, ay = (y1 + cy) / 2;
        float bx = (cx + x2) / 2, by = (cy + y2) / 2;
        float mx = (ax + bx) / 2, my = (ay + by) / 2;
        quad(x1, y1, ax, ay, mx, my, depth + 1);
        quad(mx, my, bx, by, x2, y2, depth + 1);
    }

    private void cubic(float x1, float y1, float c1x, float c1y, float c2x, float c2y, float x2, float y2,
                       int depth) {
        if (depth >= LIMIT || Math.max(distSq(c1x, c1y, x1, y1, x2, y2), distSq(c2x, c2y, x1, y1, x2, y2))
                < flatnessSq) {
            add(x2, y2);
            return;
        }
        // Three rounds of midpoints halve the cubic; mx, my lies on the curve.
        float ax = (x1 + c1x) / 2, ay = (y1 + c1y) / 2;
        float bx = (c1x + c2x) / 2, by = (c1y + c2y) / 2;
        float cx = (c2x + x2) / 2, cy = (c2y + y2) / 2;
        float abx = (ax + bx) / 2, aby = (ay + by) / 2;
        float bcx = (bx + cx) / 2, bcy = (by + cy) / 2;
        float mx = (abx + bcx) / 2, my = (aby + bcy) / 2;
        cubic(x1, y1, ax, ay, abx, aby, mx, my, depth + 1);
        cubic(mx, my, bcx, bcy, cx, cy, x2, y2, depth + 1);
    }

    private void add(float x, float y) {
        if (bufferSize + 2 > buffer.length) {
            buffer = java.util.Arrays.copyOf(buffer, buffer.length * 2);
        }
        buffer[bufferSize++] = x;
        buffer[bufferSize++] = y;
    }

    // squared distance from (px, py) to the segment (x1, y1)-(x2, y2)
    private static float distSq(float px, float py, float x1, float y1, float x2, float y2) {
        float dx = x2 - x1, dy = y2 - y1;
        float len = dx * dx + dy * dy;
        // A zero-length chord measures to its single point.
        float t = len > 0 ? ((px - x1) * dx + (py - y1) * dy) / len : 0;
        // Clamped so the distance is to the segment, not to its whole line.
        t = Math.max(0, Math.min(1, t));
        float ex = x1 + t * dx - px, ey = y1 + t * dy - py;
        return ex * ex + ey * ey;
    }
}
