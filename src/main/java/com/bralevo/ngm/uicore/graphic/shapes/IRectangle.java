package com.bralevo.ngm.uicore.graphic.shapes;

/**
 * Read access to an axis-aligned rectangle.
 */
public interface IRectangle extends IShape {

    /**
     * Top-left corner of the rectangle; width and height give its size from there.
     */
    float x();

    float y();

    float width();

    float height();
}
