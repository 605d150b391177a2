package com.bralevo.ngm.uicore.graphic.shapes;

/**
 * Line segment from (x1, y1) to (x2, y2).
 */
public class Line {

    /**
     * The ends are fixed once constructed, and the segment may have zero length.
     */
    private final float x1, y1, x2, y2;

    public Line(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public float x1() {
        return x1;
    }

    public float y1() {
        return y1;
    }

    public float x2() {
        return x2;
    }

    public float y2() {
        return y2;
    }
}
