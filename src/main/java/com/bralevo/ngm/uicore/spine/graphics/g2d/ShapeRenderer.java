package com.bralevo.ngm.uicore.spine.graphics.g2d;

/**
 * Draws outlines and filled shapes for skeleton debugging; shapes go between begin and end, in
 * the colour last set (ARGB).
 */
public interface ShapeRenderer {

    enum ShapeType {
        POINT, LINE, FILLED
    }

    void setColor(int color);

    /**
     * Every begin needs a matching end; shapes drawn in between use this type.
     */
    void begin(ShapeType type);

    void set(ShapeType type);

    void line(float x, float y, float x2, float y2);

    void curve(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2, int segments);

    void triangle(float x1, float y1, float x2, float y2, float x3, float y3);

    void rect(float x, float y, float width, float height);

    void rectLine(float x1, float y1, float x2, float y2, float width);

    /** A cross of the given size at the point. */
    void x(float x, float y, float size);

    void circle(float x, float y, float radius, int segments);

    void polygon(float[] vertices, int offset, int count);

    void end();
}
