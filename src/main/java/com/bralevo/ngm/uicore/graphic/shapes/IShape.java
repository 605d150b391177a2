package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * A closed 2D shape that can be hit-tested and walked along its outline.
 */
public interface IShape {

    boolean isEmpty();

    boolean contains(float x, float y);

    boolean contains(IPoint2D point);

    /**
     * True only when the whole given rectangle lies inside the shape.
     */
    boolean contains(float x, float y, float width, float height);

    boolean contains(IRectangle r);

    /**
     * True when the given rectangle and the shape share some area.
     */
    boolean intersects(float x, float y, float width, float height);

    boolean intersects(IRectangle r);

    /** Smallest rectangle that holds the shape. */
    IRectangle bounds();

    /** Outline of the shape, transformed by t when it is not null. */
    PathIterator pathIterator(Transform2D t);

    /** Outline of the shape with its curves replaced by lines at most flatness away from them. */
    PathIterator pathIterator(Transform2D t, float flatness);
}
