package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.Transform2D;

/**
 * Shape transformations.
 */
public class Transforms {

    /**
     * New path with the outline of the shape moved by the transform (a copy when t is null).
     */
    public static Shape createTransformedShape(Transform2D t, IShape src) {
        // Always a new Path, even for a rectangle. Curves stay curves, because the unflattened
        // iterator is used.
        Path path = new Path();
        float[] c = new float[6];
        for (PathIterator it = src.pathIterator(t); !it.isDone(); it.next()) {
            path.append(it.currentSegment(c), c);
        }
        return path;
    }
}
